/*
 * Click listener that forwards each tap to showSettingsDialog on the controller it was built with,
 * whichever view was tapped.
 */
package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The timer button: opens the sleep timer.
 */
class ModeIconClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    ModeIconClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.showSettingsDialog();
    }
}
