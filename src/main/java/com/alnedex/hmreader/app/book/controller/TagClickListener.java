package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Opens the third-category web list; does nothing before the book loads.
 */
class TagClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    TagClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openThirdCategory();
    }
}
