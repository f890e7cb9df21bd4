package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The lyric lines under the cover: stops listening and goes back to reading at the sentence playing.
 */
class NextClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    NextClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.stopPlayback();
    }
}
