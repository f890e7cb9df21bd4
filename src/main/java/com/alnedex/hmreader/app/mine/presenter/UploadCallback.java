/*
 * Reports an avatar upload to the presenter's VisibilityCallback: a response calls onShow and a
 * failure calls onHide, both only when the view is non-null.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class UploadCallback extends ActionCallback {
    final UploadPresenter presenter;

    UploadCallback(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to Void, so a non-null response of another type fails here.
        handleUploadResult((Void) response);
    }

    public void handleUploadResult(Void result) {
        if (presenter.view != null) {
            presenter.view.onShow();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.onHide();
        }
    }
}
