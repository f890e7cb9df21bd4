/*
 * Relays a browse-history load from BrowseHistoryRepository to BrowsePresenter's view through the
 * ActionCallback lifecycle: onStart calls showEmpty, onResponse shows a non-empty list or else
 * calls showLoading, onFinish calls showError and onFailure calls hideLoading. Every view call is
 * skipped while the presenter's view is null, so a presenter built with a null view still runs the
 * load without effect on screen.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.BrowseInfo;

import java.util.List;

class BrowseCallback extends ActionCallback {
    final BrowsePresenter presenter;

    BrowseCallback(BrowsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to List without a check on its element type.
        handleBrowseList((List<BrowseInfo>) response);
    }

    public void handleBrowseList(List<BrowseInfo> browseInfos) {
        if (presenter.view != null) {
            if (ListUtils.isEmpty(browseInfos)) {
                presenter.view.showLoading();
            } else {
                presenter.view.showBrowseInfos(browseInfos);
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
