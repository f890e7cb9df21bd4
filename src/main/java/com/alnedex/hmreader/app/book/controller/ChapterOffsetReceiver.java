/*
 * Reads a chapter id and an offset from each broadcast and passes both to exitListenMode, chapter
 * id first.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ChapterOffsetReceiver extends BroadcastReceiver {

    final BookReadActivity_ activity;

    ChapterOffsetReceiver(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each missing key reads as 0. With no extras at all, exitListenMode(0, 0) is called.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        int chapterId = bundle.getInt("chapterId");
        int offset = bundle.getInt("offset");

        // The ints keep that order, so a broadcast with chapterId 5 and offset 120 becomes
        // exitListenMode(5, 120).
        activity.exitListenMode(chapterId, offset);
    }

}
