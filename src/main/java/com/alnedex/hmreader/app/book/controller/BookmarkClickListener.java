/*
 * Click listener that calls toggleBookmark on its ShareMenuFragmentView when its view is tapped.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class BookmarkClickListener
    implements View.OnClickListener
{

    final ShareMenuFragmentView fragment;

    BookmarkClickListener(ShareMenuFragmentView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleBookmark();
    }
}
