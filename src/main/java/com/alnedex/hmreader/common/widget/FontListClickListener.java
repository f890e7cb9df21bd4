package com.alnedex.hmreader.common.widget;

import android.view.View;

/**
 * Click handler forwarding to openFontList, which hides the icon and shows FontListDialogFragment.
 */
class FontListClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    FontListClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.openFontList();
    }
}
