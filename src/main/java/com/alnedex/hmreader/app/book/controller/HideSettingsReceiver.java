/*
 * Calls clearFeedError on the activity for every broadcast it receives, and ignores the intent and
 * its extras.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HideSettingsReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    HideSettingsReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.clearFeedError();
    }

}
