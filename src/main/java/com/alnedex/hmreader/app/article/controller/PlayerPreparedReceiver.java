package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles the PLAYER_PREPARED action by calling onPlayPrepared on the player activity.
 */
class PlayerPreparedReceiver extends BroadcastReceiver
{

    PlayerPreparedReceiver(ArticlePlayerActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.onPlayPrepared();
    }

    private final ArticlePlayerActivity_ activity;
}
