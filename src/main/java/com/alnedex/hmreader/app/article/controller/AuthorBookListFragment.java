/*
 * Shows an author's books in a non-scrolling list. The binder subclass sets authorId and listView
 * and then calls loadBooks. The presenter answers through showBooks, which binds a new adapter and
 * broadcasts the book count for the host activity's second tab. The loading and empty-state
 * callbacks do nothing.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.adapter.BookAdapter;
import com.alnedex.hmreader.app.article.presenter.AuthorBooksPresenter;
import com.alnedex.hmreader.app.article.listener.BookListView;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.widget.NoScrollListView;

import java.util.List;

public class AuthorBookListFragment extends BaseFragment implements BookListView{
    NoScrollListView listView;

    String authorId;

    BookAdapter adapter;
    AuthorBooksPresenter presenter;

    public static AuthorBookListFragment newInstance(String authorId) {
        // Returning the binder subclass is what gets the arguments read and listView bound. The
        // base class alone never sets them.
        AuthorBookListFragment fragment = new AuthorBookListFragmentBinder();
        Bundle bundle = new Bundle();
        bundle.putString("authorId", authorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Called by the binder subclass once the views are bound
    void loadBooks() {
        presenter = new AuthorBooksPresenter(this);
        // A single request is made for page "1" with size "100", both passed as strings.
        presenter.loadAuthorBooks(authorId, "1", "100");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showBooks(List<Book> books) {
        bindBooks(books);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmptyView() {

    }

    public void bindBooks(List<Book> books) {
        // A null list, or a result that arrives after the view was destroyed, is dropped without a
        // broadcast.
        if (books == null || listView == null) {
            return;
        }
        adapter = new BookAdapter(getContext(), books, R.layout.item_book);
        listView.setAdapter(adapter);

        Intent intent3 = new Intent("com.iflytek.ggread.action_AUTHOR_BOOK_NUM_CALLBACK");
        // The count is the number of books received. BookCountReceiver writes it into the second
        // tab title.
        intent3.putExtra("bookNum", books.size());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent3);
    }
}
