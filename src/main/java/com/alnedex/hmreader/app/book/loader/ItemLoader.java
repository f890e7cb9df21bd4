/*
 * Requests the books recommended for a book id through BookService. The reply goes to a
 * RecommendCallback built with this loader.
 */
package com.alnedex.hmreader.app.book.loader;

import com.alnedex.hmreader.app.book.view.RecommendView;
import com.alnedex.hmreader.app.book.remote.BookService;

public class ItemLoader {

    RecommendView view;

    private BookService loader;

    public ItemLoader(RecommendView view) {
        this.view = view;
        loader = new BookService();
    }

    public void loadItem(String bookId) {
        loader.getRecommendBooks(bookId, new RecommendCallback(this));
    }

}
