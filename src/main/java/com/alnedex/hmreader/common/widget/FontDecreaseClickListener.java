/*
 * Sends a click to decreaseFontSize, which lowers the saved font size by 5 and broadcasts it.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class FontDecreaseClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    FontDecreaseClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.decreaseFontSize();
    }
}
