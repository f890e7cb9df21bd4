package com.alnedex.hmreader.app.article.controller;

import android.view.View;

/**
 * Attached to avatarImage; a click calls openAnchors on the activity.
 */
class AnchorClickListener
    implements android.view.View.OnClickListener
{

    AnchorClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openAnchors();
    }

    private final ArticlePlayerActivity_ activity;
}
