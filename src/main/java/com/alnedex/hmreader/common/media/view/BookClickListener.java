package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The anchor avatar: opens the voice and speed page.
 */
class BookClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    BookClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.openBookDetail();
    }
}
