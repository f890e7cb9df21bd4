/*
 * Callback for ReadStateSyncer's read-progress upload. It ignores both success and failure, so the
 * upload's outcome reaches no caller.
 */
package com.alnedex.hmreader.app.bookshelf.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class ReadStateCallback extends ActionCallback {

    final ReadStateSyncer syncer;

    ReadStateCallback(ReadStateSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void onResponse(Object response) {

    }

    @Override
    public void onFailure(IflyException e) {

    }
}
