/*
 * Sends a click to setFlipModeZero, which saves flip mode 0 and broadcasts the change.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class FlipModeZeroClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    FlipModeZeroClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.setFlipModeZero();
    }
}
