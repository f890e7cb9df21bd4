/*
 * Base activity holding the title and URL for a web view screen. Its static launchers put these in
 * as "title" and "url" extras and always target HMWebViewActivity_. loadBrowserFragment sets the
 * title bar text and swaps a new BrowserFragment into the browser_container view.
 */
package com.alnedex.hmreader.app.common.controller;

import android.content.Context;
import android.content.Intent;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BrowserFragment;

public class WebViewBaseActivity extends BaseActivity {
    String title;
    String url;

    /**
     * Puts only the url extra, so the launched screen's title stays null.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(context, HMWebViewActivity_.class);
        context.startActivity(intent);
    }

    public static void startWithTitle(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.setClass(context, HMWebViewActivity_.class);
        context.startActivity(intent);
    }

    public void loadBrowserFragment() {
        setTitleText(title);
        BrowserFragment browserFragment = BrowserFragment.newInstance(title, url);
        // replace drops any fragment already in the container, so repeated calls leave a single
        // BrowserFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.browser_container, browserFragment).commit();
    }

}
