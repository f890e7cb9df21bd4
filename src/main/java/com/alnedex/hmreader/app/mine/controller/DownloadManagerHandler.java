/*
 * Handler that StorageReceiver posts empty message 0 to, and whose queue
 * DownloadManagerView.onPause clears.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Handler;
import android.os.Message;

class DownloadManagerHandler extends Handler {

    final DownloadManagerView downloadActivity;

    DownloadManagerHandler(DownloadManagerView downloadActivity) {
        this.downloadActivity = downloadActivity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
