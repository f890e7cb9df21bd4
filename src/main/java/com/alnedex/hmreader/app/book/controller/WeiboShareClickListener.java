package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the fbSpeed view to the fragment's shareToWeibo().
 */
class WeiboShareClickListener implements View.OnClickListener {

    final ShareDialogFragmentImpl fragment;

    WeiboShareClickListener(ShareDialogFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.shareToWeibo();
    }
}
