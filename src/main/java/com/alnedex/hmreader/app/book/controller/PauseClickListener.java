package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the pause view to the fragment's shareToWechat().
 */
class PauseClickListener implements View.OnClickListener {

    final TtsControlFragment fragment;

    PauseClickListener(TtsControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.shareToWechat();
    }
}
