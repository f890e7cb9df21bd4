/*
 * Passes the int playTime extra of each broadcast to seekListen.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PlayTimeReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    PlayTimeReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without that extra the value is 0, so seekListen(0) is called.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        int playTime = bundle.getInt("playTime");
        activity.seekListen(playTime);
    }

}
