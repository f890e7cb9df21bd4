/*
 * Click listener whose taps call showDownloadDialog on the BookDetailActivity_ given at
 * construction.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class CommentDialogClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    CommentDialogClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDownloadDialog();
    }
}
