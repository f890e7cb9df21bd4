/*
 * Calls onStart on the fetch thread's callback once BookFetchThread posts it to the UI thread.
 */
package com.alnedex.hmreader.app.bookshelf.api;

class StartCallbackRunnable implements Runnable {
    final BookFetchThread task;

    StartCallbackRunnable(BookFetchThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onStart();
    }
}
