/*
 * Forwards every click to the player controller's showCover and ignores which view was clicked.
 */
package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The lyrics area: brings the cover back.
 */
class PauseClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    PauseClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // The controller is fixed at construction, so each click acts on the same player.
        this.controller.showCover();
    }
}
