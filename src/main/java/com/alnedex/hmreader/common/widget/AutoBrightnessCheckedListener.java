/*
 * Forwards each check change of the auto-brightness box to the menu's setAutoBrightness, passing
 * the box itself so the menu can read its checked state.
 */
package com.alnedex.hmreader.common.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class AutoBrightnessCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ReadMenuView_ menu;

    AutoBrightnessCheckedListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        menu.setAutoBrightness((CheckBox) compoundButton);
    }
}
