package com.alnedex.hmreader.app.article.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.tts.ListenService;

/**
 * Play check box handler. It either toggles the current item or starts playback of the tapped
 * article with the full list.
 */
class ArticlePlayClickListener implements View.OnClickListener {

    final ArticleAdapter adapter;
    final Article article;
    final int position;

    ArticlePlayClickListener(ArticleAdapter adapter, Article article, int position) {
        this.adapter = adapter;
        this.article = article;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (article != null) {
            // A repeat tap on the selected row while ReaderFlags.playing is set hands a PLAY_PAUSE
            // intent to sendBroadcast instead of restarting playback.
            if (adapter.selectedPosition == position && ReaderFlags.playing) {
                LocalBroadcastManager.getInstance(adapter.context2).sendBroadcast(new Intent("com.alnedex.hmreader.PLAY_PAUSE"));
            } else {
                // A blank audio URL means the article is read by ListenService. Otherwise
                // AudioPlaybackService plays the URL.
                if (StringUtils.isBlank(article.absoluteAudioUrl())) {
                    ListenService.startArticleListen(adapter.context2, article, adapter.articles);
                } else {
                    AudioPlaybackService.startArticlePlayback(adapter.context2, article, adapter.articles);
                }
            }

            // Tapping the selected row while playing clears the selection. Any
            // other row becomes the selection.
            if (adapter.selectedPosition == position && ReaderFlags.playing) {
                adapter.selectedPosition = -1;
            } else {
                adapter.selectedPosition = position;
            }
            // keep the position chosen here on the next refresh
            adapter.enabled = false;
            adapter.notifyDataSetChanged();
        }
    }
}
