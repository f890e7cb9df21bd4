package com.alnedex.hmreader.common.widget;

import android.view.View;

/**
 * Click handler forwarding to addBookmark, which hides the icon and shows FontListDialogFragment.
 */
class BookmarkClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    BookmarkClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.addBookmark();
    }
}
