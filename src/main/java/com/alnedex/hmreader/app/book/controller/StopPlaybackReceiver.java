/*
 * Calls openCatalog on the activity for every broadcast, without reading the intent.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopPlaybackReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    StopPlaybackReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.openCatalog();
    }

}
