package com.alnedex.hmreader.app.book.download;

/**
 * Posted when reading or saving a chapter response throws; it reports the failure on the UI
 * thread.
 */
class ResponseErrorHandler implements Runnable {

    final ChapterRequestCallback requestCallback;

    ResponseErrorHandler(ChapterRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void run() {
        requestCallback.downloader.notifyFailed();
    }
}
