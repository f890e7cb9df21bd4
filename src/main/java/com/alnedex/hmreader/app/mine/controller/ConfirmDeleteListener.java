/*
 * Handles the confirm button of the delete dialog by deleting the record held by the
 * DeleteClickListener that created it, then asking that adapter's fragment to reload its list.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.common.dao.AudioRecordManager;

class ConfirmDeleteListener implements AlertDialog.OnClickListener {

    final DeleteClickListener clickListener;

    ConfirmDeleteListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        AudioRecordManager.getInstance().deleteRecord(clickListener.record);
        clickListener.adapter.fragment.reloadRecords();
    }
}
