/*
 * Fetches the remote book list, and ShelfLoadCallback then saves it and starts a read-progress
 * upload.
 */
package com.alnedex.hmreader.app.bookshelf.presenter;

import com.alnedex.hmreader.app.bookshelf.api.BookShelfSyncApi;

public class ShelfLoader {
    
    BookShelfSyncApi service;

    public ShelfLoader() {
        service = new BookShelfSyncApi();
    }

    public void load() {
        service.fetchRemoteBookList(new ShelfLoadCallback(this));
    }
}
