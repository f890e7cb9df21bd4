/*
 * Broadcast receiver bound to one MainActivity_ instance; each broadcast it gets calls showWelcome
 * on that activity, whatever the intent holds.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final MainActivity_ activity;

    RefreshReceiver(MainActivity_ activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        activity.showWelcome();
    }
}
