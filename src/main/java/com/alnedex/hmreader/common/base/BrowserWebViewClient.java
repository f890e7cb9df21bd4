/*
 * Web client for BrowserFragment that stops the pull-to-refresh spinner each time a page finishes
 * loading.
 */
package com.alnedex.hmreader.common.base;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.lab.util.StringUtils;

class BrowserWebViewClient extends WebViewClient {

    final BrowserFragment fragment;

    BrowserWebViewClient(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

        String lastSegment = Uri.parse(url).getLastPathSegment();
        if (!StringUtils.isBlank(lastSegment)) {
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The spinner is touched only while the fragment is still added, since load callbacks can
        // arrive after it is detached.
        if (fragment.isAdded()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
