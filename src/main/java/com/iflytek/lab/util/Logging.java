/*
 * Logs debug and error lines through android.util.Log, turning a null message into "null".
 */
package com.iflytek.lab.util;

import android.util.Log;

public class Logging {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
