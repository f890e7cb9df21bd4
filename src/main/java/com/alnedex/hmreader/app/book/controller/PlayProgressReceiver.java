/*
 * Reads the progress, currentPosition and duration ints from each broadcast and passes them in
 * that order to updateListenProgress.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PlayProgressReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    PlayProgressReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any missing key reads as 0, so a broadcast with no extras calls updateListenProgress(0,
        // 0, 0).
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        int progress = bundle.getInt("progress");
        int currentPosition = bundle.getInt("currentPosition");
        int duration = bundle.getInt("duration");
        activity.updateListenProgress(progress, currentPosition, duration);
    }

}
