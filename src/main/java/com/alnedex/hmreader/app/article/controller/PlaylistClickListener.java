/*
 * Click listener that ArticlePlayerActivity_ attaches to the playlist_button view. A click calls
 * openPlaylist on that activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class PlaylistClickListener
    implements android.view.View.OnClickListener
{

    PlaylistClickListener(ArticlePlayerActivity_ activity)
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
