/*
 * Sends a click to showMoreMenu, which closes the menu and broadcasts a more-menu request.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class MoreMenuClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    MoreMenuClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.showMoreMenu();
    }
}
