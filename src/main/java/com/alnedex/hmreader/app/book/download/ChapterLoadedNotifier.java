package com.alnedex.hmreader.app.book.download;

/**
 * Sends state 1001 to the listener captured when the notifier was posted, which is the listener of
 * the run that startDownload is replacing.
 */
class ChapterLoadedNotifier implements Runnable {

    final ChapterDownloader downloader;

    final ChapterDownloadCallback listener;

    ChapterLoadedNotifier(ChapterDownloader downloader, ChapterDownloadCallback listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStateChanged(1001);
    }
}
