/*
 * When the list reaches its end, asks the fragment's loader for the next page, whose number the
 * loader takes from the shared static page index.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView.OnLoadingMoreListener;

class LoadMoreListener implements OnLoadingMoreListener {
    final PlaceholderFragment owner;

    LoadMoreListener(PlaceholderFragment placeholderfragment) {
        owner = placeholderfragment;
    }

    @Override
    public void onLoading() {
        owner.bookLoader.loadBooks();
    }
}
