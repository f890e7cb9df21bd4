/*
 * Handles taps on a row's checkbox in the article history list. Depending on state, it either
 * toggles the current playback or starts the tapped article with the whole adapter list as its
 * playlist, then moves the adapter's checked row and redraws. The playing test reads the shared
 * ReaderFlags.playing flag. Both checks compare against selectedPosition before it is written.
 */
package com.alnedex.hmreader.app.mine.download;

import android.content.Intent;
import android.view.View;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.tts.ListenService;

class ArticleCheckClickListener implements View.OnClickListener {
    final ArticleHistoryAdapter adapter;
    final Article article;
    final int position;

    ArticleCheckClickListener(ArticleHistoryAdapter adapter, Article item, int position) {
        this.adapter = adapter;
        this.article = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With a null article nothing changes, not even the checked row.
        if (article != null) {
            // A second click on the checked row while playing sends the PLAY_PAUSE intent instead
            // of restarting playback.
            if (adapter.selectedPosition == position && ReaderFlags.playing) {
                Intent intent = new Intent("com.alnedex.hmreader.PLAY_PAUSE");
                android.support.v4.content.LocalBroadcastManager.getInstance(adapter.adapterContext).sendBroadcast(intent);
            } else {
                // Articles with a blank audio URL go to ListenService; all others go to
                // AudioPlaybackService, in both cases with adapter.articles as the playlist.
                if (StringUtils.isBlank(article.absoluteAudioUrl())) {
                    ListenService.startArticleListen(adapter.adapterContext, article, adapter.articles);
                } else {
                    AudioPlaybackService.startArticlePlayback(adapter.adapterContext, article, adapter.articles);
                }
            }

            // While playing, clicking the checked row clears the selection. Any other row becomes
            // selected.
            if (adapter.selectedPosition == position && ReaderFlags.playing) {
                adapter.selectedPosition = -1;
            } else {
                adapter.selectedPosition = position;
            }
            adapter.enabled = false;
            // Redraws every row so the old checked box is cleared and the new one set from
            // selectedPosition.
            adapter.notifyDataSetChanged();
        }
    }
}
