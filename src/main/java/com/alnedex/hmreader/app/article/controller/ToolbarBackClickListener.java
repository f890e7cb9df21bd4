/*
 * Forwards toolbar back-button clicks to closePage on the author detail activity it holds.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {

    final ArticleAuthorDetailActivity_ activity;

    ToolbarBackClickListener(ArticleAuthorDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
