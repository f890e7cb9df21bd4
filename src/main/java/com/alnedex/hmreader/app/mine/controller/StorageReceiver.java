/*
 * Receiver that DownloadManagerView registers for media-unmount broadcasts; each broadcast posts
 * an empty message 0 to the activity's handler rather than touching any views.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StorageReceiver extends BroadcastReceiver {

    final DownloadManagerView downloadActivity;

    StorageReceiver(DownloadManagerView downloadActivity) {
        this.downloadActivity = downloadActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        downloadActivity.handler.sendEmptyMessage(0);
    }
}
