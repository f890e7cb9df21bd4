package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The more button: opens the share dialog for the chapter playing.
 */
class GuideDismissListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    GuideDismissListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.openChapterDialog();
    }
}
