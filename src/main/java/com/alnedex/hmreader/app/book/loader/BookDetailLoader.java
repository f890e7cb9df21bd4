/*
 * Requests one book's detail by id through BookService. BookDetailCallback reads this loader's
 * view field to report the result.
 */
package com.alnedex.hmreader.app.book.loader;

import com.alnedex.hmreader.app.book.view.BookDetailView;
import com.alnedex.hmreader.app.book.remote.BookService;

public class BookDetailLoader {

    BookDetailView view;

    private BookService loader;

    public BookDetailLoader(BookDetailView view) {
        this.view = view;
        loader = new BookService();
    }

    public void loadBookDetail(String bookId) {
        loader.getBookDetail(bookId, new BookDetailCallback(this));
    }

}
