package com.alnedex.hmreader.app.article.controller;

import android.view.View;

/**
 * Attached to avatarImage; a click calls openBook on the activity.
 */
class SummaryClickListener
    implements android.view.View.OnClickListener
{

    SummaryClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openBook();
    }

    private final ArticlePlayerActivity_ activity;
}
