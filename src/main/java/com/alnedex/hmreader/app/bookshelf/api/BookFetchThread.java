/*
 * Loads the visible books from the repository on a background thread and reports start, result and
 * finish to an optional callback by posting each step to the UI thread in that order.
 */
package com.alnedex.hmreader.app.bookshelf.api;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.Dispatch;

import java.util.List;

class BookFetchThread extends Thread {
    final ActionCallback callback;
    final BookShelfSyncApi api;

    BookFetchThread(BookShelfSyncApi api, ActionCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null callback skips all three posts, but the book query still runs.
        if(this.callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new StartCallbackRunnable(this), 0L);
        }

        List books = this.api.bookStore.getVisibleBooks();
        if(this.callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new ResultCallbackRunnable(this, books), 0L);
        }

        if(this.callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new FinishCallbackRunnable(this), 0L);
        }

    }
}
