package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the volume view to the fragment's copyLink().
 */
class CopyLinkClickListener implements View.OnClickListener {

    final ShareDialogFragmentImpl fragment;

    CopyLinkClickListener(ShareDialogFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.copyLink();
    }
}
