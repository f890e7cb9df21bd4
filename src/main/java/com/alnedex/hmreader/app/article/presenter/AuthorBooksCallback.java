/*
 * Drives a BookListView through an author-books request: start shows loading, a response shows the
 * books, a failure shows the empty view and finish hides loading. Every view call is skipped while
 * the presenter's view is null.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

class AuthorBooksCallback extends ActionCallback<List<Book>> {
    final AuthorBooksPresenter owner;

    AuthorBooksCallback(AuthorBooksPresenter presenter) {
        super();
        this.owner = presenter;
    }

    public void onBooks(List<Book> books) {
        if (this.owner.view != null) {
            this.owner.view.showBooks(books);
        }

    }

    @Override
    public void onFailure(IflyException e) {
        // A failure shows the empty view rather than an error message.
        if (this.owner.view != null) {
            this.owner.view.showEmptyView();
        }

    }

    /**
     * The base handler runs first, then loading is hidden; onStart below follows the same order.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        if (this.owner.view != null) {
            this.owner.view.hideLoading();
        }

    }

    @Override
    public void onResponse(List<Book> o) {
        // The list is passed on unchanged to showBooks.
        this.onBooks((List) o);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.owner.view != null) {
            this.owner.view.showLoading();
        }

    }
}
