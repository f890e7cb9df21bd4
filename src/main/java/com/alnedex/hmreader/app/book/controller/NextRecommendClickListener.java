/*
 * Click listener that forwards each tap to loadNextRecommend on the BookDetailActivity_ it was
 * built with.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class NextRecommendClickListener implements View.OnClickListener {
    final BookDetailActivity_ activity;

    NextRecommendClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadNextRecommend();
    }
}
