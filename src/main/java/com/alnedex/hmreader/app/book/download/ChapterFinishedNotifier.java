package com.alnedex.hmreader.app.book.download;

/**
 * Posted to the UI thread when a run ends. It sends the message "1000" to the listener held at run
 * time, if it still exists.
 */
class ChapterFinishedNotifier implements Runnable {

    final ChapterDownloader downloader;

    ChapterFinishedNotifier(ChapterDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        ChapterDownloadCallback listener = downloader.listenerRef.get();
        if (listener != null) {
            listener.onMessage("1000");
        }
    }
}
