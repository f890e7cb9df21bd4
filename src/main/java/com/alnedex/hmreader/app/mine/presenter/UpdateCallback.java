/*
 * Forwards an update check to the presenter's UpdateView: onUpdateStart when the request starts,
 * showUpdate with the UpdateMsg on a response, and onUpdateCancel on failure. Each call is skipped
 * when the view is null, and the UpdateMsg is passed on as received.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.UpdateMsg;

class UpdateCallback extends ActionCallback<UpdateMsg> {
    final UpdatePresenter presenter;

    UpdateCallback(UpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(UpdateMsg response) {
        handleUpdate((UpdateMsg) response);
    }

    public void handleUpdate(UpdateMsg updateMsg) {
        if (presenter.view != null) {
            presenter.view.showUpdate(updateMsg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter.view != null) {
            presenter.view.onUpdateStart();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.onUpdateCancel();
        }
    }
}
