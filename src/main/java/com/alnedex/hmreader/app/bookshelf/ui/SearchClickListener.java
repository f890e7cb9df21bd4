/*
 * Forwards a click on the search icon to the screen's openSearch, which starts the search screen.
 */
package com.alnedex.hmreader.app.bookshelf.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final BookshelfScreen screen;

    SearchClickListener(BookshelfScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.openSearch();
    }
}
