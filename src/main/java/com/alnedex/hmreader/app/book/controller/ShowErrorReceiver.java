package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Calls hideAudioLoading on every broadcast it gets, whatever the intent carries.
 */
class ShowErrorReceiver extends BroadcastReceiver {
    final BookReadActivity_ activity;

    ShowErrorReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.hideAudioLoading();
    }
}
