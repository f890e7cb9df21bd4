/*
 * Requests the fragment's current page of 10 articles when the list reaches its end; page is
 * advanced only after the results arrive, in onMorePageLoaded.
 */
package com.alnedex.hmreader.app.search.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView;

class LoadMoreListener implements AutoLoadMoreListView.OnLoadingMoreListener {
    final SearchResultFragment fragment;

    LoadMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading() {
        fragment.presenter.search(fragment.keyword, (fragment.page + ""), "10");
    }
}
