/*
 * Reports a feedback submission to the presenter's view. Any response, whatever its string, calls
 * onFeedbackSuccess, and a failure calls onFeedbackFailure. Both calls are skipped when the view
 * is null; onStart and onFinish only defer to ActionCallback.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class SettingsCallback extends ActionCallback {
    final SettingsPresenter presenter;

    SettingsCallback(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        handleSettingsSaved((String) response);
    }

    public void handleSettingsSaved(String success) {
        if (presenter.view != null) {
            presenter.view.onFeedbackSuccess();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.onFeedbackFailure();
        }
    }
}
