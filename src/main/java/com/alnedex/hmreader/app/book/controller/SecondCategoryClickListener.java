package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Opens the second-category web list; does nothing before the book loads.
 */
class SecondCategoryClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    SecondCategoryClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSecondCategory();
    }
}
