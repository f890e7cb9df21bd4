package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class NextChapterReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    NextChapterReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing flag reads as false, so showListenEnd(false) is called when no extras arrive.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        boolean nextChapterFromUser = bundle.getBoolean("nextChapterFromUser");
        activity.showListenEnd(nextChapterFromUser);
    }
}
