/*
 * Forwards the ACTION_DOWNLOAD_COMPLETE broadcast to ArticlePlayerActivity_. It passes the "url"
 * extra to refreshStatusIcon.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class DownloadCompleteReceiver extends BroadcastReceiver
{

    DownloadCompleteReceiver(ArticlePlayerActivity_ activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle intentBundle;
        Bundle bundle;
        String url;
        // Missing extras are replaced with an empty Bundle, so getString returns null and
        // refreshStatusIcon receives null instead of the extras read throwing.
        if (intent.getExtras() != null)
            intentBundle = intent.getExtras();
        else
            intentBundle = new Bundle();
        bundle = intentBundle;
        url = bundle.getString("url");
        activity.refreshStatusIcon(url);
    }

    private final ArticlePlayerActivity_ activity;
}
