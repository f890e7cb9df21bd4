/*
 * Shows paged article results for a keyword. loadFirstPage, called once the views exist, creates
 * the presenter, requests page 1 and wires swipe-to-refresh and load-more, and the presenter
 * callbacks then fill the list. page is the next page to request: refresh and search reset it to
 * 1, and it is advanced only after a page arrives. The list's load-all flag stops further
 * load-more after a short page or onNoMoreData. newInstance returns SearchResultFragmentImpl,
 * which finds the views and calls loadFirstPage.
 */
package com.alnedex.hmreader.app.search.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.search.adapter.ArticleAdapter;
import com.alnedex.hmreader.app.search.presenter.ArticleSearchPresenter;
import com.alnedex.hmreader.app.search.view.SearchPageView;
import com.alnedex.hmreader.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment implements SearchPageView {

    AutoLoadMoreListView listView;

    SwipeRefreshLayout refreshLayout;

    ArticleSearchPresenter presenter;
    ArticleAdapter adapter;
    private ArrayList<Article> articles;

    String keyword;
    int page = 1;
    private final int pageSize = 10;

    /**
     * The keyword is passed through the arguments Bundle, where the subclass reads it in onCreate.
     */
    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment fragment = new SearchResultFragmentImpl();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs listView and refreshLayout to be set already; presenter exists only from this point,
     * so search and both listeners depend on this having run.
     */
    void loadFirstPage() {
        page = 1;
        presenter = new ArticleSearchPresenter(this);
        presenter.search(keyword, (page + ""), "" + pageSize);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.c_main));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        listView.setOnLoadingMoreListener(new LoadMoreListener(this));
    }

    @Override
    public void onMorePageFailed(IflyException e) {

    }

    @Override
    public void onMorePageLoaded(List<Article> articleBeens) {
        // Needs the articles list made by onFirstPageLoaded; new rows are added to the list the
        // adapter was built with, so a notify is enough to show them.
        articles.addAll(articleBeens);
        adapter.notifyDataSetChanged();
        page++;
    }

    @Override
    public void onFirstPageFailed(IflyException e) {
    }

    /**
     * Worked case: 10 articles arrive, so page becomes 2 and load-more stays open; 7 articles
     * arrive, so load-all is set and page stays at 1.
     */
    @Override
    public void onFirstPageLoaded(List<Article> articleBeens) {
        articles = new ArrayList<>(articleBeens);
        // The adapter holds the previous list, so showArticles builds it again on the new one.
        adapter = null;
        showArticles(articles);
        if (articles.size() < pageSize) {
            listView.setIsLoadAll(true);
        } else {
            page++;
        }

    }

    public void refreshAdapter(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs presenter from loadFirstPage; clearing and dropping the adapter lets the next
     * first-page result build a new adapter for the new keyword.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        page = 1;
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        listView.setIsLoadAll(false);
        presenter.search(keyword, (page + ""), "" + pageSize);
    }

    /**
     * The parameter shadows the field; a null list leaves the view as it is.
     */
    public void showArticles(List<Article> articles) {
        if (articles != null) {
            if (adapter == null) {
                adapter = new ArticleAdapter(getContext(), articles, R.layout.item_search_article, keyword);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getPage() {
        // Returns the page to be requested next, not the last page loaded.
        return page;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void onFirstPageStart() {

    }

    @Override
    public void onFirstPageFinish() {
        // Stops the pull-to-refresh spinner whether the first page succeeded or failed.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onMorePageStart() {

    }

    @Override
    public void onMorePageFinish() {
        // Lets the list start another load-more when it next reaches its end.
        listView.setLoadingMore(false);
    }

    @Override
    public void onNoMoreData() {
        listView.setIsLoadAll(true);
    }

    @Override
    public void onResume() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
