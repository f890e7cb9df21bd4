/*
 * Sends a parameter map through BookShelfSyncApi.deleteBooks and reports the outcome to a
 * SyncListener through ParamSubmitCallback.
 */
package com.alnedex.hmreader.app.bookshelf.presenter;

import com.alnedex.hmreader.app.bookshelf.api.BookShelfSyncApi;
import com.alnedex.hmreader.app.bookshelf.listener.SyncListener;

import java.util.Map;

public class ParamSubmitter {

    SyncListener listener;

    BookShelfSyncApi service;

    public ParamSubmitter(SyncListener listener) {
        this.listener = listener;
        service = new BookShelfSyncApi();
    }

    public void submit(Map<String, Object> paramsMap) {
        // The map goes straight to deleteBooks, and each call gets its own callback.
        service.deleteBooks(paramsMap, new ParamSubmitCallback(this));
    }
}
