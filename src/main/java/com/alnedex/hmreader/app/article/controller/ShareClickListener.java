package com.alnedex.hmreader.app.article.controller;

import android.view.View;

/**
 * Attached to the book button; a click calls showArticleDialog on the activity.
 */
class ShareClickListener
    implements android.view.View.OnClickListener
{

    ShareClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showArticleDialog();
    }

    private final ArticlePlayerActivity_ activity;
}
