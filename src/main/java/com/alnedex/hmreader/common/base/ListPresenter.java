/*
 * Holds the view that receives list results and builds a ListCallback for each request, tagged
 * with the page the view reports.
 */
package com.alnedex.hmreader.common.base;

import com.iflytek.lab.callback.ActionCallback;

import java.util.List;

public abstract class ListPresenter<T> {
    protected BaseView<T> presenter;

    public ListPresenter(BaseView<T> presenter){
        this.presenter = presenter;
    }

    protected ActionCallback<List<T>> createCallback(){
        // getPage() is read now, so the view must update its page before asking for a callback for
        // the next page.
        final int page = presenter.getPage();
        return new ListCallback(this, page);
    }
}
