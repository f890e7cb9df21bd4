/*
 * Sends a click to setFlipModeThree, which saves flip mode 3 and broadcasts the change.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class FlipModeThreeClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    FlipModeThreeClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.setFlipModeThree();
    }
}
