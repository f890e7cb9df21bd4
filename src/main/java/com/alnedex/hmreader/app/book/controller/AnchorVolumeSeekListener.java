/*
 * Ignores progress while the thumb is dragged and calls applySpeed on the owning activity only
 * when the touch ends, so a change made through setProgress never applies a speed.
 */
package com.alnedex.hmreader.app.book.controller;

import android.widget.SeekBar;

class AnchorVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final AnchorActivity_ owner;

    AnchorVolumeSeekListener(AnchorActivity_ anchoractivity) {
        owner = anchoractivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        owner.applySpeed();
    }
}
