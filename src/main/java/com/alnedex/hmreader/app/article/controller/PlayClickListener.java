/*
 * Forwards a tap on its view to openPlayer of the ArticleDetailActivity_ it was built with.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final ArticleDetailActivity_ activity;

    PlayClickListener(ArticleDetailActivity_ activity) {
        this.activity = activity;
    }
    
    @Override public void onClick(View view) {
        activity.openPlayer();
    }
}
