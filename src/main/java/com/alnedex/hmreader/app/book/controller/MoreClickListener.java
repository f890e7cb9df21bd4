/*
 * Click listener that passes each tap to the activity's toggleDescription and holds only the
 * activity reference it was built with.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Expands or collapses the book description.
 */
class MoreClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    MoreClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleDescription();
    }
}
