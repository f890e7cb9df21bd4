package com.alnedex.hmreader.common.media.view;

import android.view.View;

/**
 * The download button: offers to download the audio chapter.
 */
class DownloadDialogClickListener implements View.OnClickListener {
    final AudioPlayerController_ controller;

    DownloadDialogClickListener(AudioPlayerController_ controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.showDownloadDialog();
    }
}
