/*
 * Click listener that calls shareToChannelTwo on its ShareMenuFragmentView when its view is tapped
 * by the user.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareChannelTwoClickListener
    implements View.OnClickListener
{

    final ShareMenuFragmentView fragment;

    ShareChannelTwoClickListener(ShareMenuFragmentView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shareToChannelTwo();
    }
}
