/*
 * Dialog button handler that marks the book visible again and saves it, using the stored copy when
 * one exists. It then shows a notification and leaves the reader.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.Toast;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.dao.BookRepository;

class RestoreBookClickListener implements AlertDialog.OnClickListener {
    final BookReadActivity controller;

    RestoreBookClickListener(BookReadActivity controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View widget) {
        Book book = BookRepository.getInstance().findBook(controller.book.getBookId());
        // A stored copy replaces controller.book, so the activity then holds the repository's
        // version. Otherwise the in-memory book itself is made visible and saved.
        if (book != null) {
            book.setVisibility(true);
            controller.book = book;
            BookRepository.getInstance().saveBook(book);
        } else {
            controller.book.setVisibility(true);
            BookRepository.getInstance().saveBook(controller.book);
        }
        controller.showNotificationWithResId(R.string.book_add_cancel, Toast.LENGTH_LONG);
        controller.exitReader();
    }

}
