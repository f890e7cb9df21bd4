/*
 * Shows a paged article list with pull-to-refresh and scroll-to-load-more, driven by an
 * ArticleListPresenter that reports back through the ArticleView and DataLoadCallback methods. The
 * page field holds the next page to request. Each successful load increments it and a refresh
 * resets it to 1, so requests go 1, 2, 3 in ten-item pages. A first page replaces the list and
 * builds a fresh adapter, while later pages append to the same list. The view fields are filled by
 * the ArticleListFragmentInjected subclass that newInstance returns, and they may be null once the
 * view is gone.
 */
package com.alnedex.hmreader.app.article.controller;

import android.support.v4.widget.SwipeRefreshLayout;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.adapter.ArticleAdapter;
import com.alnedex.hmreader.app.article.listener.ArticleView;
import com.alnedex.hmreader.app.article.presenter.ArticleListPresenter;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.base.DataLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragmentFactory extends BaseFragment implements ArticleView, DataLoadCallback {


    AutoLoadMoreListView listView;
    SwipeRefreshLayout refreshLayout;

    ArticleListPresenter presenter;
    ArticleAdapter adapter;

    private ArrayList<Article> articles;
    int page = 1;

    /**
     * Returns the subclass because that is where the views are bound and setupViews gets
     * triggered.
     */
    public static ArticleFragmentFactory newInstance() {
        return new ArticleListFragmentInjected();
    }

    /**
     * Hands the player the tapped article along with the whole loaded list.
     */
    void openArticle(int position) {
        ArticlePlayerActivity.start(getActivity(), articles.get(position), articles);
    }

    @Override
    public void onFirstPageFailed(IflyException t) {
        showLoadingErrorView();
    }

    /**
     * Without a list view only the data is kept; whenever a view exists, a new adapter is built
     * over the given list.
     */
    public void setArticles(ArrayList<Article> articles) {
        this.articles = articles;
        if (listView == null) {
            return;
        }
        adapter = new ArticleAdapter(getContext(), articles, R.layout.item_article_list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onFirstPageLoaded(List<Article> articles) {
        // A first page or a refresh replaces the whole list rather than appending. onMorePageLoaded
        // later appends to this copy.
        this.articles = new ArrayList<>(articles);
        this.setArticles(this.articles);
        // For example, after the first page loads, page goes from 1 to 2, so the next scroll to
        // the end requests page "2".
        page++;
    }

    /**
     * Runs after the views are bound and starts the first load with the current page, which is 1
     * on a new fragment.
     */
    void setupViews() {
        setOnClickReloadListener(this);
        presenter = new ArticleListPresenter(this);
        presenter.loadArticles("" + page, "10");
        hideToolBar();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(new ArticleListRefreshListener(this));

        listView.setOnLoadingMoreListener(new ArticleListLoadMoreListener(this));
    }

    @Override
    public void onMorePageFailed(IflyException t) {
    }

    @Override
    public void onMorePageLoaded(List<Article> articles) {
        this.articles.addAll(articles);
        adapter.notifyDataSetChanged();
        page++;
    }


    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public void onFirstPageStart() {
        // No full-page loading view while pull-to-refresh is active
        if (!refreshLayout.isRefreshing()) {
            showLoadingView();
        }
    }

    /**
     * Closes whichever indicator onFirstPageStart used: the refresh spinner if it is refreshing,
     * otherwise the loading view. The null check covers callbacks that arrive after onDestroyView
     * cleared the views.
     */
    @Override
    public void onFirstPageFinish() {
        if (refreshLayout == null) {
            return;
        }
        if (!refreshLayout.isRefreshing()) {
            hideLoadingView();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onMorePageStart() {

    }

    @Override
    public void onMorePageFinish() {
        if (listView != null) {
            listView.setLoadingMore(false);
        }
    }

    @Override
    public void onNoMoreData() {
        if (listView != null) {
            listView.setIsLoadAll(true);
        }
    }

    /**
     * Reload after an error asks for the same page again, because page only moves on a successful
     * load.
     */
    @Override
    public void loadData() {
        presenter.loadArticles(String.valueOf(page), "10");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
