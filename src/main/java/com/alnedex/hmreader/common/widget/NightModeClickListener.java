/*
 * Sends a click to toggleNightMode, which switches between the night theme and the saved theme
 * name.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class NightModeClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    NightModeClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.toggleNightMode();
    }
}
