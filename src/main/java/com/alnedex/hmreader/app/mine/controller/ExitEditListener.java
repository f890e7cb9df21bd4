/*
 * Dialog button listener that calls RecordDetailFragment's onLoadSuccess when clicked;
 * confirmDelete attaches it to the delete button.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class ExitEditListener implements AlertDialog.OnClickListener {

    final RecordDetailFragment fragment;

    ExitEditListener(RecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onLoadSuccess();
    }
}
