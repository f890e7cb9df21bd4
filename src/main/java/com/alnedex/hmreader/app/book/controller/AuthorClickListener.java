/*
 * Click listener that forwards each tap to openAuthor on the BookDetailActivity_ passed to its
 * constructor.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class AuthorClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    AuthorClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAuthor();
    }
}
