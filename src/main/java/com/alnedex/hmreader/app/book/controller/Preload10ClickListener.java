package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Despite its name, this calls downloadCurrentChapter and is bound to the local row.
 */
class Preload10ClickListener implements View.OnClickListener {
    final DownloadOptionsFragment fragment;

    Preload10ClickListener(DownloadOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.downloadCurrentChapter();
    }
}
