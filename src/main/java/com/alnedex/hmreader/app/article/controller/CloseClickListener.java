/*
 * Forwards a tap on its view to closePage of the ArticleDetailActivity_ it was built with.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ArticleDetailActivity_ activity;

    CloseClickListener(ArticleDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closePage();
    }
}
