package com.alnedex.hmreader.app.book.controller;

import android.view.View;

/**
 * Bound to the cancel button. It calls the fragment's cancelButton, which dismisses the dialog.
 */
class DismissOptionsClickListener implements View.OnClickListener {
    final DownloadOptionsFragment fragment;

    DismissOptionsClickListener(DownloadOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.cancelButton();
    }
}
