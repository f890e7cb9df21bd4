/*
 * Receives the HAS_NO_NEXT_ARTICLE broadcast and calls broadcastPlaying on ArticlePlayerActivity_.
 * It ignores any extras.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoNextArticleReceiver extends BroadcastReceiver
{

    NoNextArticleReceiver(ArticlePlayerActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.broadcastPlaying();
    }

    private final ArticlePlayerActivity_ activity;
}
