/*
 * Runs on the UI thread to call onFinish on the fetch thread's callback, which must be non-null.
 */
package com.alnedex.hmreader.app.bookshelf.api;

class FinishCallbackRunnable implements Runnable {
    final BookFetchThread task;

    FinishCallbackRunnable(BookFetchThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onFinish();
    }
}
