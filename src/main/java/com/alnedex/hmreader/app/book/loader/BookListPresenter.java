/*
 * Pages through the book list. loadBooks asks BookService for the page and page size held by the
 * inherited list state, and results come back through the callback the superclass builds.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.remote.BookService;
import com.alnedex.hmreader.common.base.BaseView;
import com.alnedex.hmreader.common.base.ListPresenter;

import java.util.List;

public class BookListPresenter extends ListPresenter<Book> {
    private BookService service = new BookService();

    public BookListPresenter(BaseView<Book> baseView) {
        super(baseView);
    }

    @Override
    protected ActionCallback<List<Book>> createCallback() {
        // Delegates unchanged, so results are handled however ListPresenter's callback handles
        // them.
        return super.createCallback();
    }

    public void loadBooks() {
        // Each request gets a fresh callback.
        service.getBooks(presenter.getPage(), presenter.getPageSize(), createCallback());
    }
}
