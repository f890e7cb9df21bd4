/*
 * Opens the book detail screen for a tapped BookAdapter row by passing the book id and the
 * adapter's context to BookDetailController.startActivity. A null book makes the tap do nothing.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.view.View;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookDetailController;

class BookClickListener implements View.OnClickListener {

    final BookAdapter adapter;
    final Book book;

    BookClickListener(BookAdapter adapter, Book book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        if (book != null) {
            BookDetailController.startActivity(adapter.context4, book.getBookId());
        }
    }
}
