package com.alnedex.hmreader.app.book.download;

/**
 * Runs on the UI thread after a failure and sends state 1003 to the listener present at that
 * moment, if it has not been collected.
 */
class ChapterFailedNotifier implements Runnable {

    final ChapterDownloader downloader;

    ChapterFailedNotifier(ChapterDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        ChapterDownloadCallback listener = downloader.listenerRef.get();
        if (listener != null) {
            listener.onStateChanged(1003);
        }
    }
}
