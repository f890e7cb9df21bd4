package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the fbSpeed view to the fragment's shareToSms().
 */
class SpeedDownClickListener implements View.OnClickListener {

    final TtsControlFragment fragment;

    SpeedDownClickListener(TtsControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.shareToSms();
    }
}
