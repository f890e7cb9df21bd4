/*
 * UI-thread message for PreloadTenRunnable. It shows bookaudio_download_hint filled with the
 * queued chapter count, at most 10, through the activity that runnable stored.
 */
package com.alnedex.hmreader.app.book.controller;

import com.ant.topnotifyview.TopNotifyView;
import com.alnedex.hmreader.R;

class ShowPreloadTenCountRunnable implements Runnable {
    final PreloadTenRunnable owner;
    final int count;

    ShowPreloadTenCountRunnable(PreloadTenRunnable owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        TopNotifyView.a(owner.activity, owner.activity.getString(R.string.bookaudio_download_hint, count)).a();
    }
}
