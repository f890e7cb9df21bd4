/*
 * Click listener that ArticlePlayerActivity_ attaches to nextButton. A click calls playNext on
 * that activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class NextClickListener
    implements android.view.View.OnClickListener
{

    NextClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.playNext();
    }

    private final ArticlePlayerActivity_ activity;
}
