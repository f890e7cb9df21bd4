/*
 * Forwards a click to the screen's cancelEditMode, which leaves edit mode and clears the checked
 * entries.
 */
package com.alnedex.hmreader.app.bookshelf.ui;

import android.view.View;

class CancelEditClickListener implements View.OnClickListener {
    final BookshelfScreen screen;

    CancelEditClickListener(BookshelfScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.cancelEditMode();
    }
}
