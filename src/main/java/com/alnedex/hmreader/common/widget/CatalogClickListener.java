/*
 * Sends a click to showCatalog, which asks for the text catalog by local broadcast.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class CatalogClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    CatalogClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.showCatalog();
    }
}
