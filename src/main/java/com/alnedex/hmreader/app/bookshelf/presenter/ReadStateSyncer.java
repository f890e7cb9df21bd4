/*
 * Uploads read progress through BookShelfSyncApi, using a callback that discards the result.
 */
package com.alnedex.hmreader.app.bookshelf.presenter;

import com.alnedex.hmreader.app.bookshelf.api.BookShelfSyncApi;

public class ReadStateSyncer {

    BookShelfSyncApi service;

    public ReadStateSyncer() {
        service = new BookShelfSyncApi();
    }

    public void sync() {
        service.uploadReadProgress(new ReadStateCallback(this));
    }
}
