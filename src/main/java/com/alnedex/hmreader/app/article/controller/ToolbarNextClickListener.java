/*
 * Forwards clicks on the toolbar's next button to showAuthorDialog on the author detail activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class ToolbarNextClickListener implements View.OnClickListener{

    final ArticleAuthorDetailActivity_ activity;

    ToolbarNextClickListener(ArticleAuthorDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAuthorDialog();
    }
}
