package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the stop view to the fragment's shareToWechat().
 */
class WechatShareClickListener implements View.OnClickListener {

    final ShareDialogFragmentImpl fragment;

    WechatShareClickListener(ShareDialogFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.shareToWechat();
    }
}
