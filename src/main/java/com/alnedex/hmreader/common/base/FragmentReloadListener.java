/*
 * Handles clicks on a fragment's error view: it hides the error view first, then asks the reload
 * listener, if set, to load data again.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

class FragmentReloadListener implements View.OnClickListener {

    final BaseFragment fragment;

    FragmentReloadListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideLoadingErrorView();
        if (fragment.onClickReloadListener != null) {
            fragment.onClickReloadListener.loadData();
        }
    }
}
