package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The first-listen guide's button: hides the guide for good.
 */
class PlayClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    PlayClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.hideGuide();
    }
}
