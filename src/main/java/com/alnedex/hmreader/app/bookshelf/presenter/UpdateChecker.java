/*
 * Starts an update check at the URL the listener supplies, and UpdateCheckCallback reports the
 * result back through that same listener.
 */
package com.alnedex.hmreader.app.bookshelf.presenter;

import com.alnedex.hmreader.app.bookshelf.api.BookShelfSyncApi;
import com.alnedex.hmreader.app.bookshelf.listener.UpdateListener;

public class UpdateChecker {

    UpdateListener listener;

    private BookShelfSyncApi service;

    public UpdateChecker(UpdateListener listener) {
        this.listener = listener;
        service = new BookShelfSyncApi();
    }

    public void check() {
        // This needs a non-null listener, whereas the callback checks for null.
        service.fetchUpdateInfo(listener.getUpdateUrl(), new UpdateCheckCallback(this));
    }
}
