/*
 * Click listener that ArticlePlayerActivity_ attaches to playPauseButton. Every click calls
 * togglePlayPause on that activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class ToggleClickListener
    implements android.view.View.OnClickListener
{

    ToggleClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.togglePlayPause();
    }

    private final ArticlePlayerActivity_ activity;
}
