/*
 * Sends a click to setFlipModeTwo, which saves flip mode 2 and broadcasts the change.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class FlipModeTwoClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    FlipModeTwoClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.setFlipModeTwo();
    }
}
