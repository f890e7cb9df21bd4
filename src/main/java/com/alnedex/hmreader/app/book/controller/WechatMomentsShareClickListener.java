package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the pause view to the fragment's shareToWechatMoments().
 */
class WechatMomentsShareClickListener implements View.OnClickListener {

    final ShareDialogFragmentImpl fragment;

    WechatMomentsShareClickListener(ShareDialogFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.shareToWechatMoments();
    }
}
