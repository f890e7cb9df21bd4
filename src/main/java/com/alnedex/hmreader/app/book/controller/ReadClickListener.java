/*
 * Click listener that forwards each tap to startReading on the BookDetailActivity_ it holds.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ReadClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    ReadClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startReading();
    }
}
