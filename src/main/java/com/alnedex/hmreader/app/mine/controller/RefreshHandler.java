/*
 * Handler that reloads its RecordDetailFragment's data on every message it receives, whatever the
 * message holds; the fragment hands it to its content observer.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final RecordDetailFragment fragment;

    RefreshHandler(RecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.loadData();
    }
}
