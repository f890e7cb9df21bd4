/*
 * Opens the tapped bookmark by passing the list row's item to
 * BookmarkListFragmentView.openBookmark.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.hmreader.app.bean.Bookmark;

class BookmarkItemClickListener
    implements AdapterView.OnItemClickListener
{

    final BookmarkListFragmentView fragment;

    BookmarkItemClickListener(BookmarkListFragmentView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast needs the adapter to hold Bookmark items, as BookmarkListAdapter does.
        fragment.openBookmark(((Bookmark) adapterView.getAdapter().getItem(position)));
    }
}
