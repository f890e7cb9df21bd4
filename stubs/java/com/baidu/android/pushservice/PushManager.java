// Stand-in for Baidu push's PushManager: not the vendor's code; written from this app's calls
// (WelcomeBaseActivity, StartPushListener, StopPushListener). Keeps whether push work is running;
// deliverMessage stands for the push server: while push works, the message reaches the app as the
// broadcast that PushMessageReceiver takes.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    private static boolean working;

    public static void startWork(Context context, int loginType, String apiKey) {
        working = true;
    }

    public static void stopWork(Context context) {
        working = false;
    }

    public static void deliverMessage(Context context, String message) {
        if (working) {
            context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(context.getPackageName())
                    .putExtra("message_string", message));
        }
    }
}
