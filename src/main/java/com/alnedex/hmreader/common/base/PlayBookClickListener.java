/*
 * Click listener for the shortcut slot when the last book can be listened to; opens
 * BookReadActivity for that book with the flag true, where ReadBookClickListener passes false, and
 * the source "from_shortcut".
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadActivity;

class PlayBookClickListener implements View.OnClickListener {

    final MainBaseActivity outer;

    final Book book;

    PlayBookClickListener(MainBaseActivity outer, Book book) {
        this.outer = outer;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        BookReadActivity.startBookReadMode(outer, book, true, "from_shortcut");
    }
}
