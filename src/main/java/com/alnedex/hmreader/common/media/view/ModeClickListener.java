/*
 * Click listener that forwards each tap to openBookInfo on the controller it was built with; it
 * keeps no other state.
 */
package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The book-detail button: opens the book's detail page.
 */
class ModeClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    ModeClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.openBookInfo();
    }
}
