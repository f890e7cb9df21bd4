/*
 * Turns the three outcomes of an article download request into a notice on the dialog's context,
 * which must be a BaseActivity for the casts to work. A newly started download also sends a local
 * broadcast.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.layout.DownloadCallback;

class ArticleActionCallback implements DownloadCallback {

    final ArticleActionDialog dialog;

    ArticleActionCallback(ArticleActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownloaded() {
        ((BaseActivity) dialog.context).showNotificationWithResId(R.string.download_tip_audio_already_downloaded, 1);
    }

    @Override
    public void onQueued() {
        ((BaseActivity) dialog.context).showNotificationWithResId(R.string.download_tip_audio_in_queue, 1);

    }

    @Override
    public void onNew() {
        ((BaseActivity) dialog.context).showToast(dialog.context.getString(R.string.yun_2, 1));

        // The broadcast stays inside the app process and lets any local receiver of this action
        // refresh its article list.
        LocalBroadcastManager.getInstance(dialog.context)
                .sendBroadcast(new Intent("com.iflytek.ggread.action_REFRESH_ARTICLE_LIST"));
    }
}
