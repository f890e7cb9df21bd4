/*
 * Forwards every click to the player controller's addToShelf and ignores which view was clicked.
 */
package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The catalog button: opens the book's catalog.
 */
class StopClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    StopClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Each click calls addToShelf again, with no check against repeated clicks.
        this.controller.addToShelf();
    }
}
