package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The back button: leaves the player the way the reader's back does.
 */
class ResumeClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    ResumeClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.openPlayerPage();
    }
}
