/*
 * Drives the chapter progress hint: touching the bar shows a chapter-and-percent hint, dragging
 * refreshes it for user changes only, and releasing hides it and broadcasts the final percentage.
 */
package com.alnedex.hmreader.common.widget;

import android.widget.SeekBar;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ReadMenuView_ menu;

    ProgressSeekBarListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        menu.updateProgressHint(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        menu.showProgressHint(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        menu.finishProgressChange(seekBar);
    }
}
