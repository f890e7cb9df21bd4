/*
 * Handles taps on the toolbar's animated play-state view, opening the last book or article through
 * BaseActivity.openLastBook.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{

    final BaseActivity activity;

    RefreshClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLastBook();
    }
}
