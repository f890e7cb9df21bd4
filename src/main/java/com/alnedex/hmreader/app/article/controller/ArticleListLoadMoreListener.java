/*
 * When the list scrolls to its end, asks the presenter for the fragment's current page of ten
 * articles; the fragment increments page after it loads.
 */
package com.alnedex.hmreader.app.article.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView;

class ArticleListLoadMoreListener implements AutoLoadMoreListView.OnLoadingMoreListener {

    final ArticleFragmentFactory fragment;

    ArticleListLoadMoreListener(ArticleFragmentFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading() {
        fragment.presenter.loadArticles("" + fragment.page, "10");
    }
}
