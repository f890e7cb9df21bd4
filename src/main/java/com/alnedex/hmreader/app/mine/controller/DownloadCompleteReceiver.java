/*
 * Reloads its fragment's downloaded-records list on each broadcast received, ignoring the intent's
 * contents; DownloadedFragment registers it for the download-complete action.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final DownloadedFragment fragment;

    DownloadCompleteReceiver(DownloadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.reloadRecords();
    }
}
