/*
 * Reads the int progress extra from each broadcast and hands it to jumpToProgress, so a broadcast
 * with progress 42 ends in jumpToProgress(42).
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ProgressReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    ProgressReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without extras, or without the key, progress is 0, so jumpToProgress(0) is called.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        // The value is passed on as it is, with no range check here.
        int progress = bundle.getInt("progress");
        activity.jumpToProgress(progress);
    }

}
