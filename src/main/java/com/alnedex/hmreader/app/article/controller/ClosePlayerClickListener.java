/*
 * Click listener that ArticlePlayerActivity_ attaches to the close_button view. A click calls
 * closePlayer on that activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class ClosePlayerClickListener
    implements android.view.View.OnClickListener
{

    ClosePlayerClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.closePlayer();
    }

    private final ArticlePlayerActivity_ activity;
}
