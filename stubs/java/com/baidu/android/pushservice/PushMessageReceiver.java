// Stand-in for Baidu push's receiver base class: not the vendor's code; written for this app's
// PushReceiver. The push service hands a message to the app as a broadcast to the receiver that the
// manifest declares for ACTION_MESSAGE; this base passes the message text on to onMessage.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom_content_string"));
        }
    }

    public abstract void onMessage(Context context, String message, String customContentString);
}
