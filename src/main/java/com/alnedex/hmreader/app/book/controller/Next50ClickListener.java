package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Forwards taps to downloadNext50Chapters, which saves the book and then broadcasts
 * DOWNLOAD_NEXT_50.
 */
class Next50ClickListener implements View.OnClickListener {
    final DownloadDialogFragmentImpl fragment;

    Next50ClickListener(DownloadDialogFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.downloadNext50Chapters();
    }
}
