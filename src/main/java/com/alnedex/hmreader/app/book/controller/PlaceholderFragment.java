/*
 * Shows a paged list of books with pull-to-refresh and load-more. setupViews creates the
 * BookListPresenter, resets paging and loads the first page. The presenter reads getPage and
 * getPageSize and reports back through the BaseView callbacks, which fill books, refresh the
 * adapter and advance the page. newInstance returns the SearchBookFragment subclass, which binds
 * the views before setupViews runs.
 */
package com.alnedex.hmreader.app.book.controller;

import android.support.v4.widget.SwipeRefreshLayout;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.widget.AutoLoadMoreListView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.adapter.BookAdapter;
import com.alnedex.hmreader.app.book.loader.BookListPresenter;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class PlaceholderFragment extends BaseFragment implements BaseView<Book> {

    AutoLoadMoreListView listView;

    SwipeRefreshLayout refreshLayout;

    ArrayList<Book> books;
    BookAdapter adapter;
    String keyword;

    /**
     * Static, so every instance of this class shares one page counter; setupViews and refresh both
     * set it back to 1.
     */
    static int pageIndex = 1;
    private static int pageSize = 10;

    BookListPresenter bookLoader;

    public static PlaceholderFragment newInstance() {
        return new SearchBookFragment();
    }

    void setupViews() {
        bookLoader = new BookListPresenter(this);
        pageIndex = 1;
        bookLoader.loadBooks();

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(new BookRefreshListener(this));
        listView.setOnLoadingMoreListener(new LoadMoreListener(this));
    }

    public void updateAdapter() {
        // Nothing is shown until a non-empty page arrives; the adapter is then created once and
        // afterwards only notified.
        if (books == null || books.size() == 0) {
            return;
        }
        if (adapter == null) {
            adapter = new BookAdapter(getContext(), books);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    void openBook(Book book) {
        BookReadActivity.startBookReadMode(getActivity(), book, true, "from_book_audio_catalog");
    }

    @Override
    public void onFirstPageLoaded(List<Book> result) {
        // Results that arrive after the view is destroyed are dropped.
        if (listView == null) {
            return;
        }
        if (books == null) {
            books = new ArrayList<>(result);
        } else {
            books.clear();
            books.addAll(result);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        updateAdapter();
        // A first page shorter than pageSize means everything is loaded: 7 results with size 10
        // marks load-all and leaves the page at 1, while exactly 10 moves it to 2.
        if (books.size() < pageSize) {
            listView.setIsLoadAll(true);
        } else {
            pageIndex++;
        }
    }

    @Override
    public void onFirstPageFailed(IflyException exception) {
    }

    @Override
    public void onFirstPageStart() {

    }

    @Override
    public void onMorePageStart() {

    }

    @Override
    public void onFirstPageFinish() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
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

    @Override
    public void onMorePageLoaded(List<Book> result) {
        if (books != null) {
            books.addAll(result);
        }
        updateAdapter();
        // Each loaded extra page moves the counter on, for example from 2 to 3, so the next load
        // asks for the following page.
        pageIndex++;
    }

    @Override
    public void onMorePageFailed(IflyException exception) {

    }

    @Override
    public int getPage() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

}
