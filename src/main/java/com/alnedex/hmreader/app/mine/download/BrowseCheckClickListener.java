/*
 * Checkbox handler for article rows in the browse history. It either toggles the current playback
 * or starts the tapped entry, then moves the adapter's checked row and redraws. The playlist comes
 * from filterArticles over all browseInfos, so it holds only type "2" entries. The playing test
 * reads the shared ReaderFlags.playing flag.
 */
package com.alnedex.hmreader.app.mine.download;

import android.content.Intent;
import android.view.View;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.BrowseInfo;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.tts.ListenService;

class BrowseCheckClickListener implements View.OnClickListener {
    final BrowseHistoryAdapter adapter;
    final BrowseInfo info;
    final int position;

    BrowseCheckClickListener(BrowseHistoryAdapter adapter, BrowseInfo item, int position) {
        this.adapter = adapter;
        this.info = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // toArticle builds a new Article on each call, so the object checked here is not the one
        // handed to the services below.
        if (adapter.toArticle(info) != null) {
            // A second click on the checked row while playing sends the PLAY_PAUSE intent instead
            // of restarting playback.
            if (adapter.selectedPosition == position && ReaderFlags.playing) {
                Intent intent = new Intent("com.alnedex.hmreader.PLAY_PAUSE");
                android.support.v4.content.LocalBroadcastManager.getInstance(adapter.adapterContext).sendBroadcast(intent);
            } else {
                // A blank audio URL sends the entry to ListenService; any other URL sends it to
                // AudioPlaybackService.
                if (StringUtils.isBlank(adapter.toArticle(info).absoluteAudioUrl())) {
                    ListenService.startArticleListen(adapter.adapterContext, adapter.toArticle(info), adapter.filterArticles(adapter.browseInfos));
                } else {
                    AudioPlaybackService.startArticlePlayback(adapter.adapterContext, adapter.toArticle(info), adapter.filterArticles(adapter.browseInfos));
                }
            }
            // While playing, clicking the checked row clears the selection. Any other row becomes
            // the selected one.
            if (adapter.selectedPosition == position && ReaderFlags.playing) {
                adapter.selectedPosition = -1;
            } else {
                adapter.selectedPosition = position;
            }
            adapter.enabled = false;
            adapter.notifyDataSetChanged();
        }
    }
}
