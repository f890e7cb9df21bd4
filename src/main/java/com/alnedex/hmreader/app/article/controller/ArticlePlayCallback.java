/*
 * Reports the result of an article audio download request back to the player screen. The
 * already-downloaded and queued cases show notifications through the activity. A new download
 * shows a toast built from a format string with the argument 1.
 */
package com.alnedex.hmreader.app.article.controller;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.layout.DownloadCallback;

class ArticlePlayCallback implements DownloadCallback {

    final ArticlePlayerActivity activity;

    ArticlePlayCallback(ArticlePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloaded() {
        activity.showNotificationWithResId(R.string.download_tip_audio_already_downloaded, 1);
    }

    @Override
    public void onQueued() {
        activity.showNotificationWithResId(R.string.download_tip_audio_in_queue, 1);
    }

    @Override
    public void onNew() {
        activity.showToast(activity.getString(R.string.yun_2, 1));
    }
}
