package com.alnedex.hmreader.app.article.controller;

import android.view.View;

/**
 * Attached to the playlist button; a click calls openPlaylist on the activity.
 */
class RefreshClickListener
    implements android.view.View.OnClickListener
{

    RefreshClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openPlaylist();
    }

    private final ArticlePlayerActivity_ activity;
}
