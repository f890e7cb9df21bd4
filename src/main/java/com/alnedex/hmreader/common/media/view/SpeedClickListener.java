/*
 * Click listener that forwards each tap to playPreviousAudio on the controller given at
 * construction; it keeps no state of its own.
 */
package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The previous-chapter button.
 */
class SpeedClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    SpeedClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.playPreviousAudio();
    }
}
