/*
 * Handles an SMS-code request by reading only the raw JSON. onResponse and onFailure do nothing,
 * so a failure leaves the view unnotified.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;

class ValidationCallback extends ActionCallback {
    final ValidationPresenter presenter;

    ValidationCallback(ValidationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRawResponse(String json) {
        super.onRawResponse(json);
        // Posting with zero delay through Dispatch's UI-thread method lets ReturnCodeRunnable call
        // the view on that thread.
        Dispatch.getInstance().postDelayedByUIThread(new ReturnCodeRunnable(this, json), 0L);
    }

    @Override
    public void onResponse(Object response) {

    }

    @Override
    public void onFailure(IflyException e) {
    }
}
