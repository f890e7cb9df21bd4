/*
 * Handles taps on the activity's error view: it hides the empty view, then calls the reload
 * listener if one was set.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{

    final BaseActivity activity;

    ReloadClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideEmptyView();
        if (activity.reloadListener != null){
            activity.reloadListener.loadData();
        }
    }
}
