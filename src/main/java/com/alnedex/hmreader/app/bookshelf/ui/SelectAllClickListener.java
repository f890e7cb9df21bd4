/*
 * Forwards a click on the bottom bar to the screen's selectAllBooks, which calls the adapter's
 * deleteSelected.
 */
package com.alnedex.hmreader.app.bookshelf.ui;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final BookshelfScreen screen;

    SelectAllClickListener(BookshelfScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.selectAllBooks();
    }
}
