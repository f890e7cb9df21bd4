/*
 * Opens the book detail screen for the bound book's id when a BookNameAdapter row is tapped.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.view.View;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookDetailController;

class BookNameClickListener implements View.OnClickListener {
    final BookNameAdapter adapter;
    final Book book;

    BookNameClickListener(BookNameAdapter adapter, Book book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        // Uses the adapter's context and the book captured at bind time.
        BookDetailController.startActivity(adapter.context, book.getBookId());
    }
}
