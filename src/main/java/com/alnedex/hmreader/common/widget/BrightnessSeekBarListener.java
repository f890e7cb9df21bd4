/*
 * Connects the brightness seek bar to the menu: each progress change previews window brightness,
 * and releasing the thumb saves the current level and unchecks auto-brightness.
 */
package com.alnedex.hmreader.common.widget;

import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ReadMenuView_ menu;

    BrightnessSeekBarListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        menu.applyBrightnessFromSeek(seekBar, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        menu.saveBrightnessAndReset();
    }
}
