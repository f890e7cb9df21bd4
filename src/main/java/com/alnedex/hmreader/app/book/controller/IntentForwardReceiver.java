/*
 * Passes each received intent unchanged to updateBattery, so that method does all the reading of
 * its extras.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IntentForwardReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    IntentForwardReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateBattery(intent);
    }

}
