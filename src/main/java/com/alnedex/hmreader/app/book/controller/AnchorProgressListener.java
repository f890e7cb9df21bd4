/*
 * Forwards seek bar events to the owning activity: each progress change sets the volume level at
 * once, and releasing the thumb passes the bar to onVolumeBarChanged.
 */
package com.alnedex.hmreader.app.book.controller;

import android.widget.SeekBar;

class AnchorProgressListener implements SeekBar.OnSeekBarChangeListener {

    final AnchorActivity_ owner;

    AnchorProgressListener(AnchorActivity_ anchoractivity) {
        owner = anchoractivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        owner.setVolumeLevel(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        owner.onVolumeBarChanged(seekbar);
    }
}
