/*
 * Click listener that calls shareToChannelFour on its ShareMenuFragmentView when its view is
 * tapped by the user.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareChannelFourClickListener
    implements View.OnClickListener
{

    final ShareMenuFragmentView fragment;

    ShareChannelFourClickListener(ShareMenuFragmentView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shareToChannelFour();
    }
}
