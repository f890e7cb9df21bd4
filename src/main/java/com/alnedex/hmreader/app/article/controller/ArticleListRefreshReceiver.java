/*
 * Handles the refresh broadcast by redrawing the fragment's existing adapter rows without fetching
 * any data; nothing happens before an adapter exists.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ArticleListRefreshReceiver extends BroadcastReceiver {

    final ArticleListFragmentInjected fragment;

    ArticleListRefreshReceiver(ArticleListFragmentInjected fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.refreshAdapter();
    }
}
