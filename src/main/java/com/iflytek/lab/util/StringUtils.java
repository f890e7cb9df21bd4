package com.iflytek.lab.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Replaces every occurrence of target in s; null stays null.
     */
    public static String replaceStr(String s, String target, String replacement) {
        return s == null ? null : s.replace(target, replacement);
    }

    /**
     * The text between the first start and the end after it; "" when either is missing.
     */
    public static String substring(String s, String start, String end) {
        if (s == null) {
            return "";
        }
        int from = s.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        int to = s.indexOf(end, from);
        return to < 0 ? "" : s.substring(from, to);
    }

    /**
     * The text before the first end; the whole text when end is missing.
     */
    public static String substring(String s, String end) {
        if (s == null) {
            return "";
        }
        int to = s.indexOf(end);
        return to < 0 ? s : s.substring(0, to);
    }
}
