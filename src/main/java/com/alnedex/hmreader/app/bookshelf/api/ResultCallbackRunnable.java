/*
 * Delivers the book list read by BookFetchThread to its callback's onResponse once posted to the
 * UI thread.
 */
package com.alnedex.hmreader.app.bookshelf.api;

import java.util.List;

class ResultCallbackRunnable implements Runnable {
    final List books;
    final BookFetchThread task;

    ResultCallbackRunnable(BookFetchThread task, List books) {
        this.task = task;
        this.books = books;
    }

    @Override
    public void run() {
        this.task.callback.onResponse(this.books);
    }
}
