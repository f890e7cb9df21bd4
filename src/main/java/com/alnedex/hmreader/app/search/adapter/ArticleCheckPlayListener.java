/*
 * Handles a checkbox click in an ArticleCheckAdapter row. Depending on whether the row is checked
 * and ReaderFlags.playing is set, it broadcasts a play/pause toggle or starts playback of the
 * article, then updates the adapter's checked row and refreshes. It writes selectedIndex and
 * enabled on the adapter, and clearing enabled before notifyDataSetChanged keeps the new selection
 * from being recomputed.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.tts.ListenService;

class ArticleCheckPlayListener implements View.OnClickListener {
    final ArticleCheckAdapter adapter;
    final Article article;
    /**
     * Row position captured at bind time and compared with adapter.selectedIndex on click.
     */
    final int position;

    ArticleCheckPlayListener(ArticleCheckAdapter adapter, Article article, int position) {
        this.adapter = adapter;
        this.article = article;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null article makes the click a no-op.
        if (article != null) {
            // While playing, clicking the checked row sends a play/pause broadcast instead of
            // restarting playback.
            if (adapter.selectedIndex == position && ReaderFlags.playing) {
                LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("com.alnedex.hmreader.PLAY_PAUSE"));
            } else {
                // A blank audio URL sends the article to ListenService, otherwise
                // AudioPlaybackService gets it; both also receive the adapter's article list.
                if (StringUtils.isBlank(article.absoluteAudioUrl())) {
                    ListenService.startArticleListen(adapter.context, article, adapter.articles);
                } else {
                    AudioPlaybackService.startArticlePlayback(adapter.context, article, adapter.articles);
                }
            }
            // While playing the checked row toggles off, and any other row becomes checked.
            if (adapter.selectedIndex == position && ReaderFlags.playing) {
                // Example: with row 2 checked and playback on, clicking row 2 gives -1; clicking
                // row 5, or row 2 with playback off, gives 5 or 2.
                adapter.selectedIndex = -1;
            } else {
                adapter.selectedIndex = position;
            }
            // Must come before notifyDataSetChanged: with enabled false the adapter's refresh
            // keeps the index set above and only re-enables itself.
            adapter.enabled = false;
            adapter.notifyDataSetChanged();
        }
    }
}
