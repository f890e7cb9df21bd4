package com.alnedex.hmreader.app.article.controller;

import android.view.View;

/**
 * Attached to statusIcon; a click calls playArticle on the activity.
 */
class BackClickListener
    implements android.view.View.OnClickListener
{

    BackClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.playArticle();
    }

    private final ArticlePlayerActivity_ activity;
}
