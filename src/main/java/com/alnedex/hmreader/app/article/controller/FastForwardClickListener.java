package com.alnedex.hmreader.app.article.controller;

import android.view.View;

/**
 * Attached to nextButton; a click calls playNext on the activity.
 */
class FastForwardClickListener
    implements android.view.View.OnClickListener
{

    FastForwardClickListener(ArticlePlayerActivity_ activity)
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
