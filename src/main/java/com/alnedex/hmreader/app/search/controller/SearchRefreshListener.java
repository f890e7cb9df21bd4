/*
 * Pull-to-refresh listener: resets the shared page counter to 1, enables load-more on the list
 * again, then requests the first page for the fragment's current keyword.
 */
package com.alnedex.hmreader.app.search.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BookSearchResultFragment fragment;

    SearchRefreshListener(BookSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        BookSearchResultFragment.page = 1;
        fragment.listView.setIsLoadAll(false);
        fragment.presenter.search(fragment.keyword, BookSearchResultFragment.page + "", BookSearchResultFragment.pageSize + "");
    }
}
