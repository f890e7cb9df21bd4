/*
 * Sends a click to increaseFontSize, which raises the saved font size by 5 and broadcasts it.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class FontIncreaseClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    FontIncreaseClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.increaseFontSize();
    }
}
