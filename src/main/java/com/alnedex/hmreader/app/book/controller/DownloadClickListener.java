/*
 * Click listener that forwards each tap to downloadBook on the BookDetailActivity_ passed to its
 * constructor.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    DownloadClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadBook();
    }
}
