/*
 * Dialog button handler that dismisses the confirmDialog stored on the activity owned by the given
 * ListenActionReceiver.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class DismissClickListener implements AlertDialog.OnClickListener {
    final ListenActionReceiver receiver;

    DismissClickListener(ListenActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View widget) {
        ((BookReadActivity) receiver.controller).confirmDialog.dismiss();
    }

}
