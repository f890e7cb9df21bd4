package com.alnedex.hmreader.app.book.download;

/**
 * Reports progress after a chapter is saved. It reads the book id, count, index and chapter id
 * from the downloader when it runs on the UI thread, with error code 0.
 */
class ChapterProgressNotifier implements Runnable {

    final ChapterDownloader downloader;

    final ChapterDownloadCallback listener;


    ChapterProgressNotifier(ChapterDownloader downloader, ChapterDownloadCallback listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onProgress(downloader.bookId, downloader.chapterCount, downloader.currentIndex,
                downloader.currentChapterId, 0);
    }
}
