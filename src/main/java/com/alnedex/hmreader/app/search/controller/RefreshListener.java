/*
 * Reloads the results on pull-to-refresh: page is reset to 1, load-more is enabled again, and the
 * first 10 articles are requested again for the current keyword.
 */
package com.alnedex.hmreader.app.search.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SearchResultFragment fragment;

    RefreshListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.listView.setIsLoadAll(false);
        fragment.presenter.search(fragment.keyword, (fragment.page + ""), "10");
    }
}
