/*
 * Click listener that forwards each tap, whatever view it comes from, to playNextAudio on the
 * controller given at construction.
 */
package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The next-chapter button.
 */
class ChapterClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    ChapterClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.playNextAudio();
    }
}
