/*
 * Forwards a click to the screen's deleteSelectedBooks, which enables edit mode and checks every
 * entry.
 */
package com.alnedex.hmreader.app.bookshelf.ui;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final BookshelfScreen screen;

    DeleteClickListener(BookshelfScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.deleteSelectedBooks();
    }
}
