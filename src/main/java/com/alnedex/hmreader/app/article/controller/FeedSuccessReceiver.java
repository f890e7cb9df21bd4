/*
 * Receives the FEED_SUCCESS action registered by ArticlePlayerActivity_ and calls that activity's
 * showFeedError. The extras are not read.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FeedSuccessReceiver extends BroadcastReceiver
{

    FeedSuccessReceiver(ArticlePlayerActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.showFeedError();
    }

    private final ArticlePlayerActivity_ activity;
}
