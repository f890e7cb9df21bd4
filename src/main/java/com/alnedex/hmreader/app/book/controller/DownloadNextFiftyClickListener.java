package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Calls downloadNextFifty and is bound to the fifty row.
 */
class DownloadNextFiftyClickListener implements View.OnClickListener {
    final DownloadOptionsFragment fragment;

    DownloadNextFiftyClickListener(DownloadOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.downloadNextFifty();
    }
}
