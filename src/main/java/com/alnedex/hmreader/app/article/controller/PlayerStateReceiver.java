/*
 * Registered for both PLAYER_PAUSE and PLAYER_COMPLETE, so pausing and finishing both call
 * showPausedState on ArticlePlayerActivity_.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerStateReceiver extends BroadcastReceiver
{

    PlayerStateReceiver(ArticlePlayerActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.showPausedState();
    }

    private final ArticlePlayerActivity_ activity;
}
