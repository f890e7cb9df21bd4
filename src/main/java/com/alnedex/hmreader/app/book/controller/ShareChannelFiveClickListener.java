/*
 * Click listener that calls shareToChannelFive on its ShareMenuFragmentView when its view is
 * tapped by the user.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareChannelFiveClickListener
    implements View.OnClickListener
{

    final ShareMenuFragmentView fragment;

    ShareChannelFiveClickListener(ShareMenuFragmentView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shareToChannelFive();
    }
}
