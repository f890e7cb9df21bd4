/*
 * Forwards the TIME_PLAYER broadcast to ArticlePlayerActivity_. It passes the "playTime" int extra
 * to onPlayModeChanged.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class TimePlayerReceiver extends BroadcastReceiver
{

    TimePlayerReceiver(ArticlePlayerActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle intentBundle;
        Bundle bundle;
        int minutes;
        // Absent extras become an empty Bundle, and a missing "playTime" reads as 0, so
        // onPlayModeChanged(0) is called.
        if (intent.getExtras() != null)
            intentBundle = intent.getExtras();
        else
            intentBundle = new Bundle();
        bundle = intentBundle;
        minutes = bundle.getInt("playTime");
        activity.onPlayModeChanged(minutes);
    }

    private final ArticlePlayerActivity_ activity;
}
