/*
 * Forwards the PLAYER_PROGRESS_CHANGED broadcast to ArticlePlayerActivity_. It passes the
 * "progress", "currentPosition" and "duration" int extras unchanged to updateProgress.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ProgressReceiver extends BroadcastReceiver
{

    ProgressReceiver(ArticlePlayerActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle intentBundle;
        Bundle bundle;
        int progress;
        int currentPosition;
        int duration;
        // With no extras an empty Bundle is used. getInt returns 0 for absent keys, so such a
        // broadcast calls updateProgress(0, 0, 0).
        if (intent.getExtras() != null)
            intentBundle = intent.getExtras();
        else
            intentBundle = new Bundle();
        bundle = intentBundle;
        progress = bundle.getInt("progress");
        currentPosition = bundle.getInt("currentPosition");
        duration = bundle.getInt("duration");
        activity.updateProgress(progress, currentPosition, duration);
    }

    private final ArticlePlayerActivity_ activity;
}
