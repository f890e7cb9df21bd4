/*
 * Click listener that calls shareToChannelThree on its ShareMenuFragmentView when its view is
 * tapped by the user.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareChannelThreeClickListener
    implements View.OnClickListener
{

    final ShareMenuFragmentView fragment;

    ShareChannelThreeClickListener(ShareMenuFragmentView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shareToChannelThree();
    }
}
