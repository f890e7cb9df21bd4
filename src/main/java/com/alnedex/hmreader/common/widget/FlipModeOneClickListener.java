/*
 * Sends a click to setFlipModeOne, which saves flip mode 1 and broadcasts the change.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class FlipModeOneClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    FlipModeOneClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.setFlipModeOne();
    }
}
