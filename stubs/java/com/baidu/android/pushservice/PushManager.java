// Stand-in for Baidu push's PushManager: not the vendor's code; written from this app's calls
// (WelcomeBaseActivity, StartPushListener, StopPushListener). Keeps whether push work is running.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private static boolean working;

    public static void startWork(Context context, int loginType, String apiKey) {
        working = true;
    }

    public static void stopWork(Context context) {
        working = false;
    }
}
