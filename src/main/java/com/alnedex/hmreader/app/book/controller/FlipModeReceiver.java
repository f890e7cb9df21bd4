/*
 * Passes the int flip_mode extra of each broadcast to setFlipMode.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class FlipModeReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    FlipModeReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without that extra sets flip mode 0.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        int flipMode = bundle.getInt("flip_mode");
        activity.setFlipMode(flipMode);
    }

}
