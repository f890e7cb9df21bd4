/*
 * Forwards toolbar "more" clicks to onMoreClick on the author detail activity it holds.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class ToolbarMoreClickListener implements View.OnClickListener {

    final ArticleAuthorDetailActivity_ activity;

    ToolbarMoreClickListener(ArticleAuthorDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onMoreClick();
    }
}
