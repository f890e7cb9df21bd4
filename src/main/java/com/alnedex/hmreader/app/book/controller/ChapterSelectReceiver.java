/*
 * Forwards the int chapterId extra of each broadcast to onSeekEnd.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ChapterSelectReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    ChapterSelectReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras or a missing key give chapterId 0, which is still passed on.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        int chapterId = bundle.getInt("chapterId");
        activity.onSeekEnd(chapterId);
    }

}
