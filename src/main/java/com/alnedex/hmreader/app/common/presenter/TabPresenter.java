/*
 * Starts loading tabs through TabLoader with a new TabCallback on each call. The view and loader
 * are package-private so the callback can reach the view, which is held strongly.
 */
package com.alnedex.hmreader.app.common.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.common.model.TabLoader;
import com.alnedex.hmreader.app.common.callback.TabsCallback;

public class TabPresenter {
    TabsCallback view;
    TabLoader loader;

    public TabPresenter(TabsCallback callback) {
        this.view = callback;
        this.loader = new TabLoader();
    }

    public void load(Context context) {
        this.loader.loadTabs(context, new TabCallback(this));
    }
}
