/*
 * Scroll-to-bottom listener that asks the fragment's presenter for the page held in the shared
 * static counter, using the fragment's current keyword and page size.
 */
package com.alnedex.hmreader.app.search.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView;

class SearchLoadMoreListener implements AutoLoadMoreListView.OnLoadingMoreListener {

    final BookSearchResultFragment fragment;

    SearchLoadMoreListener(BookSearchResultFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoading() {
        fragment.presenter.search(fragment.keyword, BookSearchResultFragment.page + "", BookSearchResultFragment.pageSize + "");
    }
}
