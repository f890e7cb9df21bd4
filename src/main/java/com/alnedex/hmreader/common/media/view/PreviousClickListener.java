package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The play/pause button: toggles playback, or retries after repeated failures.
 */
class PreviousClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    PreviousClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.playOrRetry();
    }
}
