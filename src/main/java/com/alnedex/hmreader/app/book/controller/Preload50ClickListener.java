package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Despite its name, this calls downloadNextTen and is bound to the ten row.
 */
class Preload50ClickListener implements View.OnClickListener {
    final DownloadOptionsFragment fragment;

    Preload50ClickListener(DownloadOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.downloadNextTen();
    }
}
