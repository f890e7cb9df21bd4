package com.alnedex.hmreader.common.media.view;

import android.widget.SeekBar;

/**
 * Seeks once the user lets go of the bar; moves made by setProgress are not sent.
 */
class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AudioPlayerController_ controller;

    ProgressSeekBarListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.controller.seekTo(seekBar);
    }
}
