/*
 * Starts a local book load through BookShelfSyncApi and delivers the result to the listener
 * through BookListCallback.
 */
package com.alnedex.hmreader.app.bookshelf.presenter;

import com.alnedex.hmreader.app.bookshelf.api.BookShelfSyncApi;
import com.alnedex.hmreader.app.bookshelf.listener.BookListListener;

public class BookListLoader {

    /**
     * Package-visible so that BookListCallback can read it, and it may be null.
     */
    BookListListener listener;

    private BookShelfSyncApi service;

    public BookListLoader(BookListListener listener) {
        this.listener = listener;
        service = new BookShelfSyncApi();
    }

    public void load() {
        service.loadLocalBooks(new BookListCallback(this));
    }
}
