/*
 * Forwards the FEED_FAILD broadcast to ArticlePlayerActivity_. It shows the "err_msg" extra
 * through showMessage.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class FeedFailedReceiver extends BroadcastReceiver
{

    FeedFailedReceiver(ArticlePlayerActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle intentBundle;
        Bundle bundle;
        String errorMsg;
        // With no extras, an empty Bundle stands in, so showMessage receives null as the message.
        if (intent.getExtras() != null)
            intentBundle = intent.getExtras();
        else
            intentBundle = new Bundle();
        bundle = intentBundle;
        errorMsg = bundle.getString("err_msg");
        activity.showMessage(errorMsg);
    }

    private final ArticlePlayerActivity_ activity;
}
