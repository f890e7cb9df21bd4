/*
 * Click listener that forwards each tap to playAudio on the BookDetailActivity_ given at
 * construction.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    PlayClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playAudio();
    }
}
