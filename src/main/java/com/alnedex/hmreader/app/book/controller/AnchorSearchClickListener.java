/*
 * Click listener that forwards each tap to openAnchorSearch on the BookDetailActivity_ it was
 * constructed with.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class AnchorSearchClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    AnchorSearchClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAnchorSearch();
    }
}
