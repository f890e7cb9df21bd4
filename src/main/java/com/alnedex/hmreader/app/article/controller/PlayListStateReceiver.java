/*
 * Asks the play list activity to redraw its rows on every broadcast it receives.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles PLAYER_PAUSE, PLAYER_COMPLETE and PLAYER_START by redrawing the play list rows.
 */
class PlayListStateReceiver extends BroadcastReceiver
{

    PlayListStateReceiver(ArticlePlayListActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Neither the action nor the extras are read, so every broadcast has the same effect.
        activity.refreshList();
    }

    private final ArticlePlayListActivity_ activity;
}
