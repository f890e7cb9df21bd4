/*
 * Shows paged book search results for a keyword. setUp sends a first-page request through
 * BookSearchPresenter, and the presenter's callbacks fill the books list and the BookAdapter.
 * Pull-to-refresh and scroll-to-bottom listeners send the later requests. The page counter is
 * static, so every instance and both listeners share it. It names the next page to request and
 * moves forward only after a page arrives. The subclass built in newInstance binds the views and
 * then calls setUp.
 */
package com.alnedex.hmreader.app.search.controller;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.search.adapter.BookAdapter;
import com.alnedex.hmreader.app.search.presenter.BookSearchPresenter;
import com.alnedex.hmreader.app.search.view.SearchResultView;
import com.alnedex.hmreader.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BookSearchResultFragment extends BaseFragment implements SearchResultView {

    BookSearchPresenter presenter;
    BookAdapter adapter;
    ArrayList<Book> books;

    String keyword;
    static int page = 1;
    static int pageSize = 10;

    AutoLoadMoreListView listView;

    SwipeRefreshLayout refreshLayout;

    public static BookSearchResultFragment newInstance(String keyword) {
        // Returns the injecting subclass, which reads the "keyword" argument back in its onCreate.
        BookSearchResultFragment fragment = new SearchResultInjectedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs after the views are bound, so refreshLayout and listView are non-null here. The first
     * request goes out before the listeners are attached.
     */
    void setUp() {
        page = 1;
        presenter = new BookSearchPresenter(this);
        presenter.search(keyword, page + "", pageSize + "");
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.ifly_main_color));
        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        listView.setOnLoadingMoreListener(new SearchLoadMoreListener(this));
    }

    @Override
    public void onFirstPageStart() {
    }

    @Override
    public void onMorePageStart() {
    }

    @Override
    public void onFirstPageFailed(IflyException error) {
    }

    @Override
    public void onMorePageFailed(IflyException error) {
    }

    @Override
    public void onMorePageFinish() {
        // listView is null once the view is destroyed, so a callback that arrives late does
        // nothing.
        if (listView != null) {
            listView.setLoadingMore(false);
        }
    }

    @Override
    public void onMorePageLoaded(List<Book> results) {
        if (books != null) {
            books.addAll(results);
        }
        updateList();
        // With full pages of 10, page becomes 2 after the first page and 3 after this one.
        page++;
    }

    @Override
    public void onFirstPageLoaded(List<Book> results) {
        books = new ArrayList<>(results);
        // The adapter holds the previous list, so it is dropped and built again on the new one.
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        updateList();
        // A short first page, such as 7 books with pageSize 10, ends paging and leaves page at 1.
        // A full page moves page to 2 for the next load-more request.
        if (books.size() < pageSize) {
            listView.setIsLoadAll(true);
        } else {
            page++;
        }
    }

    @Override
    public void onFirstPageFinish() {
        refreshLayout.setRefreshing(false);
    }

    public void updateList() {
        // An empty result creates no adapter, so the list keeps whatever adapter it already had.
        if (books != null && books.size() != 0) {
            if (adapter == null) {
                adapter = new BookAdapter(getContext(), books, R.layout.list_item_search_default, keyword);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNoMoreData() {
        if (listView != null) {
            listView.setIsLoadAll(true);
        }
    }

    /**
     * Starts over for a new keyword. Page goes back to 1, the old adapter is dropped so updateList
     * builds one with the new keyword, and load-more is enabled again before the request.
     */
    public void search(String newKeyword) {
        this.page = 1;
        this.keyword = newKeyword;
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        listView.setIsLoadAll(false);
        presenter.search(newKeyword, page + "", pageSize + "");
    }


    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

}
