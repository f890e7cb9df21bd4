package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The cover: hides it and shows the lyrics.
 */
class AvatarClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    AvatarClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.hideCover();
    }
}
