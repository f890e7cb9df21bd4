package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.R;

/**
 * Posted to the UI thread. count is fixed when this is posted and is not read again when it runs.
 */
class ShowPreloadRestCountRunnable implements Runnable {
    final PreloadRestRunnable owner;
    final int count;

    ShowPreloadRestCountRunnable(PreloadRestRunnable owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        owner.controller.showToast(owner.controller.getString(R.string.bookaudio_download_hint, count));
    }
}
