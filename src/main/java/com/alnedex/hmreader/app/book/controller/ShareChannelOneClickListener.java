/*
 * Click listener that calls shareToChannelOne on its ShareMenuFragmentView when its view is tapped
 * by the user.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareChannelOneClickListener
    implements View.OnClickListener
{

    final ShareMenuFragmentView fragment;

    ShareChannelOneClickListener(ShareMenuFragmentView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shareToChannelOne();
    }
}
