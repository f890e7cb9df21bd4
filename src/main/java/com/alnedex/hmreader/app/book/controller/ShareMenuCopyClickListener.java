package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareMenuCopyClickListener
    implements View.OnClickListener
{

    final ShareMenuFragmentView fragment;

    ShareMenuCopyClickListener(ShareMenuFragmentView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Bound to channel six; copies the share URL and closes the menu.
        fragment.copyText();
    }
}
