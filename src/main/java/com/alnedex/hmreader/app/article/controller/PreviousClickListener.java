/*
 * Click listener that ArticlePlayerActivity_ attaches to previousButton. Every click calls
 * playPrevious on that activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class PreviousClickListener
    implements android.view.View.OnClickListener
{

    PreviousClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.playPrevious();
    }

    private final ArticlePlayerActivity_ activity;
}
