/*
 * Click listener that ArticlePlayerActivity_ attaches to favoriteIcon. Every click calls
 * toggleFavorite on that activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class PlayerFavoriteClickListener
    implements android.view.View.OnClickListener
{

    PlayerFavoriteClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.toggleFavorite();
    }

    private final ArticlePlayerActivity_ activity;
}
