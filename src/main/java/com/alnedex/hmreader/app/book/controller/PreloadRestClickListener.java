package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Despite its name, this calls downloadNextFifty and is bound to the fifty row.
 */
class PreloadRestClickListener implements View.OnClickListener {
    final DownloadOptionsFragment fragment;

    PreloadRestClickListener(DownloadOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.downloadNextFifty();
    }
}
