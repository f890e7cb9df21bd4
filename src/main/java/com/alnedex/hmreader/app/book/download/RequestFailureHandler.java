package com.alnedex.hmreader.app.book.download;

/**
 * Posted when a chapter request fails with an IOException; it reports the failure on the UI
 * thread.
 */
class RequestFailureHandler implements Runnable {

    final ChapterRequestCallback requestCallback;

    RequestFailureHandler(ChapterRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void run() {
        requestCallback.downloader.notifyFailed();
    }
}
