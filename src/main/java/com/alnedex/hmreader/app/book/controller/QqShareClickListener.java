package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the forward view to the fragment's shareToQq().
 */
class QqShareClickListener implements View.OnClickListener {

    final ShareDialogFragmentImpl fragment;

    QqShareClickListener(ShareDialogFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.shareToQq();
    }
}
