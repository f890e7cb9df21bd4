/*
 * Forwards every broadcast it receives to its AnchorActivity_ as onSystemVolumeChanged, ignoring
 * the intent's action and extras entirely.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AnchorReceiver extends BroadcastReceiver {

    final AnchorActivity_ activity;

    AnchorReceiver(AnchorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onSystemVolumeChanged();
    }
}
