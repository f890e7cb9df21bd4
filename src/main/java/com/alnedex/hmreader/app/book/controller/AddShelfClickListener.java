/*
 * Click listener that forwards any tap on its view to addToBookshelf of the BookDetailActivity_
 * given to its constructor.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class AddShelfClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    AddShelfClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addToBookshelf();
    }
}
