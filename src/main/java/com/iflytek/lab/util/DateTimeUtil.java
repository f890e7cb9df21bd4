/*
 * Static helpers that convert between epoch milliseconds, Date values and date or time text with
 * SimpleDateFormat, plus "h:mm:ss"-style duration strings. Each method builds its own formatter.
 * Most parse helpers print the error and return null or 0, while timeStringToMills throws
 * IllegalArgumentException. Patterns without a Locale use the default locale, and all of them use
 * the default time zone.
 */
package com.iflytek.lab.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * Parses "yyyy-MM-dd". Returns null for null or unparsable input, because the exception is
     * caught and printed.
     */
    public static Date formatDate(String currTime) {
        Date date = null;

        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            date = format.parse(currTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Returns null when formatStr is not a valid pattern, since the IllegalArgumentException is
     * caught.
     */
    public static String getCurrentTimeStr(String formatStr) {
        String currTime = null;

        try {
            DateFormat format = new SimpleDateFormat(formatStr, Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            currTime = format.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currTime;
    }

    public static String millsToNYR(long mills) {
        Date date = new Date(mills);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String millsToTime(long mills) {
        Date date = new Date(mills);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public static String millsToTime(long mills, String formatString) {
        Date date = new Date(mills);
        DateFormat format = new SimpleDateFormat(formatString, Locale.CHINA);
        return format.format(date);
    }

    /**
     * Example: 3,725,000 ms gives totalSeconds 3725, seconds 5, minutes 2 and hours 1, so
     * "1:02:05". 65,000 ms gives "01:05". Hours are not wrapped at 24.
     */
    public static String stringForTime(int timeMs) {
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Returns 0 on a parse failure, which cannot be told apart from the epoch itself.
     */
    public static long timeDateToMills(String currTime) {
        long mills = 0;
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(currTime);
            mills = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mills;
    }

    /**
     * Parts are weighted from the right by powers of 60. Example: "1:02:05" gives 1*3600000 +
     * 2*60000 + 5*1000 = 3,725,000, and "90" gives 90,000. The double product is narrowed to int
     * by the compound assignment. An empty string or a non-numeric part throws
     * IllegalArgumentException.
     */
    public static int timeStringToMills(String time) {
        if (time == null) {
            throw new IllegalArgumentException("timeStr format error, right format is hh:mm:ss");
        }

        int mills = 0;

        String[] times = time.split(":");

        if (times.length > 3) {
            throw new IllegalArgumentException("timeStr format error, right format is hh:mm:ss");
        }

        try {
            for (int i = 0; i < times.length; i++) {
                mills += Integer.parseInt(times[i]) * Math.pow(60, times.length - i - 1) * 1000;
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("timeStr format error, right format is hh:mm:ss");
        }

        return mills;
    }

    public static long timeToMills(String currTime) {
        long time = 0;
        try {
            // The parsed time falls on 1970-01-01 in the default time zone, so the result includes
            // that zone's UTC offset.
            DateFormat format = new SimpleDateFormat("hh:mm:ss");
            Date date = format.parse(currTime);
            time = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }
}
