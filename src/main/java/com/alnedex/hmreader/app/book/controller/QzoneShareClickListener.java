package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the ffSpeed view to the fragment's shareToQzone().
 */
class QzoneShareClickListener implements View.OnClickListener {

    final ShareDialogFragmentImpl fragment;

    QzoneShareClickListener(ShareDialogFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.shareToQzone();
    }
}
