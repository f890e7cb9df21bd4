/*
 * List helpers that treat null as empty. toString joins items with bare commas via
 * StringBuilder.append, giving "" for a null or empty list; for example, [1, null] gives "1,null".
 */
package com.iflytek.lab.util;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The items joined with commas.
     */
    public static String toString(List<?> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }
}
