package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the play view to the fragment's reportError().
 */
class PlayClickListener2 implements View.OnClickListener {

    final TtsControlFragment fragment;

    PlayClickListener2(TtsControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.reportError();
    }
}
