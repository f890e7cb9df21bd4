/*
 * Forwards the outcome of ParamSubmitter's request to its SyncListener. Any response means
 * onSuccess and any failure means onSubmitError. Neither the response body nor the exception is
 * inspected, and a null listener drops both.
 */
package com.alnedex.hmreader.app.bookshelf.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class ParamSubmitCallback extends ActionCallback {

    final ParamSubmitter submitter;

    ParamSubmitCallback(ParamSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onResponse(Object response) {
        if (submitter.listener != null) {
            submitter.listener.onSuccess();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (submitter.listener != null) {
            submitter.listener.onSubmitError();
        }
    }
}
