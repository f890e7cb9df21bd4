/*
 * Click listener on the rest button. Each tap calls rest, which saves the book and broadcasts
 * DOWNLOAD_REST.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class RestClickListener implements View.OnClickListener {
    final DownloadDialogFragmentImpl fragment;

    RestClickListener(DownloadDialogFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.rest();
    }
}
