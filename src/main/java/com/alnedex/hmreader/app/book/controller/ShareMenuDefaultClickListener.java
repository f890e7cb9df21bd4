package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareMenuDefaultClickListener
    implements View.OnClickListener
{

    final ShareMenuFragmentView fragment;

    ShareMenuDefaultClickListener(ShareMenuFragmentView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A share button click only closes the menu through onSharePressed.
        fragment.onSharePressed();
    }
}
