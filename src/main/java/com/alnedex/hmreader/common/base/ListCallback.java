/*
 * Routes the events of one paged request to the BaseView held by a ListPresenter, choosing
 * first-page or later-page handlers by the page number fixed at creation. Page 1 counts as the
 * first page, and any other value counts as a later page.
 */
package com.alnedex.hmreader.common.base;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

import java.util.List;

class ListCallback<T> extends ActionCallback<List<T>> {
    final ListPresenter<T> presenter;
    /**
     * Fixed at creation, so the view moving to another page during the request does not change the
     * routing.
     */
    final int page;

    ListCallback(ListPresenter<T> presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onResponse(List<T> result) {
        onPageLoaded(result);
    }

    // page 1 is a fresh load, later pages are appended
    public void onPageLoaded(List<T> results) {
        if (page == 1) {
            presenter.presenter.onFirstPageLoaded(results);
        } else {
            this.presenter.presenter.onMorePageLoaded(results);
            // A later page shorter than getPageSize marks the end. For example, with a page size
            // of 20 and 7 results, the items are appended and then onNoMoreData runs; a short
            // first page does not trigger it here.
            if(results.size() < presenter.presenter.getPageSize()){
                this.presenter.presenter.onNoMoreData();
            }
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (page == 1) {
            this.presenter.presenter.onFirstPageFailed(e);
        } else {
            this.presenter.presenter.onMorePageFailed(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (page == 1) {
            this.presenter.presenter.onFirstPageStart();
        } else {
            this.presenter.presenter.onMorePageStart();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (page == 1) {
            this.presenter.presenter.onFirstPageFinish();
        } else {
            this.presenter.presenter.onMorePageFinish();
        }
    }
}
