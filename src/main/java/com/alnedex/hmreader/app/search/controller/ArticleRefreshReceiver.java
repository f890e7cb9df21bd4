/*
 * Refreshes the article result rows when a local broadcast arrives: for any intent that passes the
 * fragment's filter, the fragment notifies its adapter, which does nothing before any results
 * exist.
 */
package com.alnedex.hmreader.app.search.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ArticleRefreshReceiver extends BroadcastReceiver {

    final SearchResultFragmentImpl fragment;

    ArticleRefreshReceiver(SearchResultFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshAdapter();
    }
}
