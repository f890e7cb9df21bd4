/*
 * Click listener bound to the rest-of-book row of the download options sheet. Each tap calls
 * downloadAllRemaining on the fragment it holds.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class DownloadAllRemainingClickListener implements View.OnClickListener {
    final DownloadOptionsFragment fragment;

    DownloadAllRemainingClickListener(DownloadOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.downloadAllRemaining();
    }
}
