/*
 * Submits a book's details, every one read from the view's getters, through
 * ErrorReportService.submitError, and BookDataCallback reports back. The view must be non-null
 * when loadBookData runs, since every argument comes from it.
 */
package com.alnedex.hmreader.app.book.loader;

import com.alnedex.hmreader.app.book.view.BookInfoView;
import com.alnedex.hmreader.app.book.remote.ErrorReportService;

public class BookDataLoader {

    BookInfoView view;

    private ErrorReportService loader;

    public BookDataLoader(BookInfoView view) {
        this.view = view;
        loader = new ErrorReportService();
    }

    public void loadBookData() {
        loader.submitError(view.getBookId(), view.getBookName(), view.getAuthor(),
                view.getCover(), view.getCategory(), view.getIntro(), view.getSource(),
                view.getStatus(), new BookDataCallback(this));
    }

}
