/*
 * Relays BookListLoader's local book load to the loader's listener. A response becomes
 * onBooksLoaded, and a failure becomes onLoadError with the exception dropped.
 */
package com.alnedex.hmreader.app.bookshelf.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

class BookListCallback extends ActionCallback {

    final BookListLoader loader;

    BookListCallback(BookListLoader loader) {
        this.loader = loader;
    }

    public void handleBooks(List<Book> books) {
        // A null listener drops the result silently.
        if (loader.listener != null) {
            loader.listener.onBooksLoaded(books);
        }
    }

    @Override
    public void onResponse(Object response) {
        // A response that is not a List throws ClassCastException here.
        List<Book> books = (List<Book>) response;
        handleBooks(books);
    }

    @Override
    public void onFailure(IflyException e) {
        if (loader.listener != null) {
            loader.listener.onLoadError();
        }
    }
}
