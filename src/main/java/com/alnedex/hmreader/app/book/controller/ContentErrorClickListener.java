package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the play view to the fragment's reportError().
 */
class ContentErrorClickListener implements View.OnClickListener {

    final ShareDialogFragmentImpl fragment;

    ContentErrorClickListener(ShareDialogFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.reportError();
    }
}
