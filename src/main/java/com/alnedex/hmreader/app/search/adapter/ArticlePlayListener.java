/*
 * Handles a play checkbox click in an ArticleAdapter row. If the row is already checked and
 * ReaderFlags.playing is set, it broadcasts a play/pause toggle; otherwise it starts playback of
 * the article. It then moves or clears the adapter's checked row and refreshes the list. It writes
 * selectedIndex and enabled on the adapter, and the order of those two writes before
 * notifyDataSetChanged is what keeps the new selection.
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

class ArticlePlayListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final Article article;
    /**
     * Position captured at bind time; on click it is compared with adapter.selectedIndex.
     */
    final int position;

    ArticlePlayListener(ArticleAdapter adapter, Article article, int position) {
        this.adapter = adapter;
        this.article = article;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null article makes the click a no-op.
        if (article != null) {
            // Clicking the row that is already checked while playing sends a play/pause broadcast
            // instead of starting playback again.
            if (adapter.selectedIndex == position && ReaderFlags.playing) {
                LocalBroadcastManager.getInstance(adapter.context)
                        .sendBroadcast(new Intent("com.alnedex.hmreader.PLAY_PAUSE"));
            } else {
                // A blank audio URL sends the article to ListenService, otherwise to
                // AudioPlaybackService, each with the adapter's article list.
                if (StringUtils.isBlank(article.absoluteAudioUrl())) {
                    ListenService.startArticleListen(adapter.context, article, adapter.articles);
                } else {
                    AudioPlaybackService.startArticlePlayback(adapter.context, article, adapter.articles);
                }
            }
            // While playing, clicking the checked row unchecks it. Clicking any other row makes
            // that row the checked one.
            if (adapter.selectedIndex == position && ReaderFlags.playing) {
                // Example: with selectedIndex 3 and playback on, a click on row 3 broadcasts
                // play/pause and gives -1; a click on row 6, or on row 3 with playback off, starts
                // playback and gives 6 or 3.
                adapter.selectedIndex = -1;
            } else {
                adapter.selectedIndex = position;
            }
            // Cleared before the refresh so ArticleAdapter.notifyDataSetChanged keeps this index
            // instead of recomputing it, then sets enabled back to true.
            adapter.enabled = false;
            adapter.notifyDataSetChanged();
        }
    }
}
