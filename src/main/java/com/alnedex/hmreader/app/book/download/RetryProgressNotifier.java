package com.alnedex.hmreader.app.book.download;

/**
 * Reports progress for a chapter skipped because it is already on disk. It sends the same fields
 * and zero error code as a saved chapter's progress, read when it runs.
 */
class RetryProgressNotifier implements Runnable {

    final ChapterDownloader downloader;

    final ChapterDownloadCallback listener;

    RetryProgressNotifier(ChapterDownloader downloader, ChapterDownloadCallback listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onProgress(downloader.bookId, downloader.chapterCount, downloader.currentIndex, downloader.currentChapterId, 0);
    }
}
