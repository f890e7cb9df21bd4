/*
 * Opens the book under the tapped row: the adapter's item at that position is cast to Book and
 * passed to openBook.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.hmreader.app.bean.Book;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchBookFragment owner;

    SearchItemClickListener(SearchBookFragment searchbookfragment) {
        owner = searchbookfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        owner.openBook((Book) adapterview.getAdapter().getItem(i));
    }
}
