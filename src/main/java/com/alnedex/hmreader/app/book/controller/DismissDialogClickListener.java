package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the close view to the fragment's dismissDialog().
 */
class DismissDialogClickListener implements View.OnClickListener {

    final ShareDialogFragmentImpl fragment;

    DismissDialogClickListener(ShareDialogFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.dismissDialog();
    }
}
