/*
 * On swipe-to-refresh, sets the shared static page index back to 1 and clears the load-all flag
 * before reloading, so paging restarts from the first page.
 */
package com.alnedex.hmreader.app.book.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class BookRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PlaceholderFragment owner;

    BookRefreshListener(PlaceholderFragment placeholderfragment) {
        owner = placeholderfragment;
    }

    @Override
    public void onRefresh() {
        PlaceholderFragment.pageIndex = 1;
        owner.listView.setIsLoadAll(false);
        owner.bookLoader.loadBooks();
    }
}
