/*
 * Sends a click to openSettings, which hands off to the reading activity's exitOrConfirm.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    SettingsClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.openSettings();
    }
}
