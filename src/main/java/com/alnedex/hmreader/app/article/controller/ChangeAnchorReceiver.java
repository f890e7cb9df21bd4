/*
 * Receives the CHANGE_ANCHOR broadcast registered by ArticlePlayerActivity_ and asks the activity
 * to refresh its avatar. The intent's extras are never read.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChangeAnchorReceiver extends BroadcastReceiver
{

    ChangeAnchorReceiver(ArticlePlayerActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.refreshAvatar();
    }

    private final ArticlePlayerActivity_ activity;
}
