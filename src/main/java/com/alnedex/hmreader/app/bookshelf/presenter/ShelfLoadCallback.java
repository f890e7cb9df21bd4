/*
 * Handles the remote book list that ShelfLoader fetches. On success the books are saved, failures
 * are ignored, and in onFinish a read-progress upload is started through a new ReadStateSyncer.
 */
package com.alnedex.hmreader.app.bookshelf.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

class ShelfLoadCallback extends ActionCallback<List<Book>> {

    final ShelfLoader loader;

    ShelfLoadCallback(ShelfLoader loader) {
        this.loader = loader;
    }

    public void handleShelf(List<Book> books) {
        // Saves through the loader's own service, the same API object that fetched the list.
        loader.service.saveNewBooks(books);
    }


    @Override
    public void onFinish() {
        super.onFinish();
        // runs whether the shelf request succeeded or failed
        ReadStateSyncer syncer = new ReadStateSyncer();
        syncer.sync();
    }

    @Override
    public void onResponse(List<Book> response) {
        // The response already has the type List<Book>, so this cast changes nothing.
        List<Book> books = (List<Book>) response;
        handleShelf(books);
    }

    @Override
    public void onFailure(IflyException e) {

    }
}
