/*
 * Opens the book detail screen for the bound book's id when a BookAdapter row is tapped, using the
 * adapter's context.
 */
package com.alnedex.hmreader.app.search.adapter;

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
    public void onClick(View view) {
        // The book id is read at click time from the book captured at bind.
        BookDetailController.startActivity(adapter.context, book.getBookId());
    }
}
