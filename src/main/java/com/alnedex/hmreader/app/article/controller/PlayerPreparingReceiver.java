/*
 * One of the thirteen receivers that ArticlePlayerActivity_ registers with LocalBroadcastManager
 * in onCreate and unregisters in onDestroy. It keeps that activity and reads nothing from the
 * intent.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles the PLAYER_PREPARING action by calling showPreparingState on the player activity.
 */
class PlayerPreparingReceiver extends BroadcastReceiver
{

    PlayerPreparingReceiver(ArticlePlayerActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.showPreparingState();
    }

    private final ArticlePlayerActivity_ activity;
}
