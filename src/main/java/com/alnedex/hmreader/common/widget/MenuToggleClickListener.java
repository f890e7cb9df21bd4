/*
 * Treats a tap on the menu's own area as a three-way toggle: an open bottom panel is hidden first,
 * else an open top panel closes the menu, else the menu opens.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class MenuToggleClickListener implements View.OnClickListener {
    final ReadMenuView menu;

    MenuToggleClickListener(ReadMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.bottomPanel.getVisibility() == View.VISIBLE) {
            menu.hideSettingsPanel();
        } else if (menu.topPanel.getVisibility() == View.VISIBLE) {
            menu.dismissMenu();
        } else {
            menu.showMenu();
        }
    }
}
