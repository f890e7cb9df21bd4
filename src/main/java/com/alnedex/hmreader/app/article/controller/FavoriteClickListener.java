/*
 * Forwards a tap on its view to toggleFavorite of the ArticleDetailActivity_ it was built with.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {

    final ArticleDetailActivity_ activity;

    FavoriteClickListener(ArticleDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.toggleFavorite();
    }
}
