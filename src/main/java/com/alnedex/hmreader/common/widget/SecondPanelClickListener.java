/*
 * Sends a click to showSecondPanel, which animates the top panel out and slides the bottom one in.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class SecondPanelClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    SecondPanelClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.showSecondPanel();
    }
}
