/*
 * Relays a push-message load from PushMessageRepository to PushPresenter's view through the
 * ActionCallback lifecycle: onStart calls showEmpty, onResponse shows a non-empty list or else
 * calls showLoading, onFinish calls showError and onFailure calls hideLoading. Every view call is
 * skipped while the presenter's view is null. The callback reads only the view, since the
 * presenter's model is private.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.PushMessageInfo;

import java.util.List;

class PushCallback extends ActionCallback {
    final PushPresenter presenter;

    PushCallback(PushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to List without a check on its element type.
        handlePushMessages((List<PushMessageInfo>) response);
    }

    public void handlePushMessages(List<PushMessageInfo> messageInfos) {
        if (presenter.view != null) {
            if (ListUtils.isEmpty(messageInfos)) {
                presenter.view.showLoading();
            } else {
                presenter.view.showPushMessages(messageInfos);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter.view != null) {
            presenter.view.showEmpty();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (presenter.view != null) {
            presenter.view.showError();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }
}
