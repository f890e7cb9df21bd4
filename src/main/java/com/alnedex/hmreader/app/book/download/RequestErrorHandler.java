package com.alnedex.hmreader.app.book.download;

/**
 * Posted when the server answers with a non-success status; it reports a chapter download failure
 * on the UI thread.
 */
class RequestErrorHandler implements Runnable {

    final ChapterRequestCallback requestCallback;

    RequestErrorHandler(ChapterRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void run() {
        requestCallback.downloader.notifyFailed();
    }
}
