package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Calls downloadNextTen and is bound to the ten row.
 */
class DownloadNextTenClickListener implements View.OnClickListener {
    final DownloadOptionsFragment fragment;

    DownloadNextTenClickListener(DownloadOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.downloadNextTen();
    }
}
