/*
 * Click listener that calls openBookDetail on its ShareMenuFragmentView when its view is tapped.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class BookDetailClickListener
    implements View.OnClickListener
{

    final ShareMenuFragmentView fragment;

    BookDetailClickListener(ShareMenuFragmentView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openBookDetail();
    }
}
