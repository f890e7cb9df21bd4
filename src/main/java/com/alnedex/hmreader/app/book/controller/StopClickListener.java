package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the stop view to the fragment's shareToMoments().
 */
class StopClickListener implements View.OnClickListener {

    final TtsControlFragment fragment;

    StopClickListener(TtsControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.shareToMoments();
    }
}
