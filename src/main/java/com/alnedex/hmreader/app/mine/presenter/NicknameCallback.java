/*
 * Receives the result of a nickname update but acts on none of it. onResponse and onFailure are
 * empty and onRawResponse only defers to ActionCallback, so no view is notified.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class NicknameCallback extends ActionCallback {
    final NicknamePresenter presenter;

    NicknameCallback(NicknamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {

    }

    @Override
    public void onRawResponse(String json) {
        super.onRawResponse(json);
    }

    @Override
    public void onFailure(IflyException e) {
    }
}
