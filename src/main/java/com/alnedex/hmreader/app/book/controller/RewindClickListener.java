package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the rewind view to the fragment's openAuthorPage().
 */
class RewindClickListener implements View.OnClickListener {

    final TtsControlFragment fragment;

    RewindClickListener(TtsControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.openAuthorPage();
    }
}
