/*
 * Shows a delete confirmation dialog for one download record row. The ConfirmDeleteListener built
 * from this listener reads its adapter and record back to do the delete and the reload.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;

class DeleteClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;
    final AudioDownloadRecord record;

    DeleteClickListener(DownloadListAdapter adapter, AudioDownloadRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        AlertDialog alert = new AlertDialog(adapter.fragment.getActivity());
        String msg;
        // Records whose outer type is exactly "book" get one hint text; any other type, including
        // null, gets the other.
        if ("book".equals(record.getOuterType())) {
            msg = adapter.fragment.getString(R.string.delete_record_hint);
        } else {
            msg = adapter.fragment.getString(R.string.long_text_download_text);
        }
        alert.setMessage(msg);
        alert.setLeftButton(R.string.delete_record, new ConfirmDeleteListener(this));
        alert.setRightButton(R.string.cancel);
        alert.show();
    }
}
