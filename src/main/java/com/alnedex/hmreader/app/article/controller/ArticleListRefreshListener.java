/*
 * On pull-to-refresh, resets the fragment to page 1, re-enables loading more, and requests that
 * page, whose result then replaces the whole list.
 */
package com.alnedex.hmreader.app.article.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class ArticleListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ArticleFragmentFactory fragment;

    ArticleListRefreshListener(ArticleFragmentFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.listView.setIsLoadAll(false);
        fragment.presenter.loadArticles("" + fragment.page, "10");
    }
}
