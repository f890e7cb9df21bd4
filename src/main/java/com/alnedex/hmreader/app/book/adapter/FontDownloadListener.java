package com.alnedex.hmreader.app.book.adapter;

import com.iflytek.lab.download2.DownloadListener;
import com.iflytek.lab.widget.RoundProgressBar;

/**
 * Receives download events for one font row: progress is shown, and a finished download refreshes
 * the list; the other events do nothing.
 */
class FontDownloadListener implements DownloadListener {

    final FontAdapter adapter;

    final RoundProgressBar progressBar;

    FontDownloadListener(FontAdapter adapter, RoundProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadFinish(String localPath) {
        // A finished font gets its check box, so it can be chosen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadPause() {

    }

    @Override
    public void onDownloadFail() {

    }

    @Override
    public void onDownloadStop() {

    }

    @Override
    public void onDownloadProgress(int downloadedSize, int totalSize, int percent) {
        // Multiplying by 100f keeps the division in float, so small fractions don't truncate to
        // zero. 512 of 2048 bytes gives 25.
        int progress = (int) (downloadedSize * 100f / totalSize);
        progressBar.setProgress(progress);
    }
}
