/*
 * Passes the tapped grid position to selectTheme, which applies that theme only when it differs
 * from the saved one.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;
import android.widget.AdapterView;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ReadMenuView_ menu;

    ThemeItemClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        menu.selectTheme(position);
    }
}
