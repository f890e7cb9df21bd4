package com.alnedex.hmreader.app.article.controller;

import com.alnedex.hmreader.common.layout.DownloadCallback;

/**
 * Turns download outcomes into messages on the player screen. It holds the activity for as long as
 * the download keeps the callback.
 */
class ArticlePlayCallback implements DownloadCallback {

    final ArticlePlayerActivity activity;

    ArticlePlayCallback(ArticlePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloaded() {
        activity.showNotificationWithResId(2131099763, 1);
    }

    @Override
    public void onQueued() {
        activity.showNotificationWithResId(2131099764, 1);
    }

    @Override
    public void onNew() {
        activity.showToast(activity.getString(2131099887, 1));
    }
}
