package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Calls downloadCurrentChapter and is bound to the local row.
 */
class DownloadCurrentChapterClickListener implements View.OnClickListener {
    final DownloadOptionsFragment fragment;

    DownloadCurrentChapterClickListener(DownloadOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.downloadCurrentChapter();
    }
}
