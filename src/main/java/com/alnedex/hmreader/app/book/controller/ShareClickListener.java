package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Routes to shareBook, which launches CatalogLauncher with the current book.
 */
class ShareClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    ShareClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareBook();
    }
}
