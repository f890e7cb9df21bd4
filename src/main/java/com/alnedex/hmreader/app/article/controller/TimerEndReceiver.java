/*
 * Receives the timer-end action registered by ArticlePlayerActivity_ and calls refreshPlayModeIcon
 * on that activity. Extras are never read.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimerEndReceiver extends BroadcastReceiver
{

    TimerEndReceiver(ArticlePlayerActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.refreshPlayModeIcon();
    }

    private final ArticlePlayerActivity_ activity;
}
