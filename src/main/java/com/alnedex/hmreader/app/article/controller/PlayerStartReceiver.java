/*
 * Receives the PLAYER_START broadcast and calls showPlayingState on ArticlePlayerActivity_. The
 * intent's extras are ignored.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerStartReceiver extends BroadcastReceiver
{

    PlayerStartReceiver(ArticlePlayerActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.showPlayingState();
    }

    private final ArticlePlayerActivity_ activity;
}
