package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Sends a click on the rewind view to the fragment's openAuthorPage().
 */
class AuthorPageClickListener implements View.OnClickListener {

    final ShareDialogFragmentImpl fragment;

    AuthorPageClickListener(ShareDialogFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        fragment.openAuthorPage();
    }
}
