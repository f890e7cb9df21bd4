/*
 * Sends a click to showDownloadMenu, which closes the menu and broadcasts a download-menu request.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    DownloadClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.showDownloadMenu();
    }
}
