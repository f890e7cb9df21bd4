package com.alnedex.hmreader.app.search.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView;

class SearchLoadMoreListener implements AutoLoadMoreListView.OnLoadingMoreListener {

    final SearchResultFragment2 fragment;

    SearchLoadMoreListener(SearchResultFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoading() {
        // page already names the next page, because showResults and appendResults advance it on
        // success.
        fragment.presenter.search(fragment.keyword, SearchResultFragment2.page + "", SearchResultFragment2.pageSize + "");
    }
}
