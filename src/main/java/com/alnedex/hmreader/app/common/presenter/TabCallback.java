/*
 * Forwards tab loading stages to TabPresenter's view: onStart to onLoadStart, a result to
 * onTabsLoaded, and a failure to onLoadEnd.
 */
package com.alnedex.hmreader.app.common.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.TabInfo;

import java.util.ArrayList;

class TabCallback extends ActionCallback<ArrayList<TabInfo>> {
    final TabPresenter presenter;

    TabCallback(TabPresenter tabPresenter) {
        this.presenter = tabPresenter;
    }

    public void handleTabs(ArrayList<TabInfo> arrayList) {
        if (this.presenter.view != null) {
            this.presenter.view.onTabsLoaded(arrayList);
        }
    }

    @Override
    public void onFailure(IflyException iflyException) {
        // In this class onLoadEnd is called only on failure, and the exception is not passed on,
        // so the view cannot tell which error occurred.
        if (this.presenter.view != null) {
            this.presenter.view.onLoadEnd();
        }
    }

    @Override
    public void onResponse(ArrayList<TabInfo> o) {
        handleTabs((ArrayList) o);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.presenter.view != null) {
            this.presenter.view.onLoadStart();
        }
    }
}
