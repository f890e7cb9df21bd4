/*
 * Click listener for the shortcut slot when the last book was read; opens BookReadActivity for it
 * with the flag false, unlike PlayBookClickListener, and the source "from_shortcut".
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadActivity;

class ReadBookClickListener implements View.OnClickListener{

    final MainBaseActivity outer;

    final Book book;

    ReadBookClickListener(MainBaseActivity outer, Book book) {
        this.outer = outer;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        BookReadActivity.startBookReadMode(outer, book, false, "from_shortcut");
    }
}
