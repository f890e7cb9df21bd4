/*
 * Reloads the fragment's current page when the user pulls down;
 * BrowserWebViewClient.onPageFinished stops the spinner.
 */
package com.alnedex.hmreader.common.base;

import android.support.v4.widget.SwipeRefreshLayout;

class ReloadListener implements SwipeRefreshLayout.OnRefreshListener {

    final BrowserFragment fragment;

    ReloadListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.webView.reload();
    }
}
