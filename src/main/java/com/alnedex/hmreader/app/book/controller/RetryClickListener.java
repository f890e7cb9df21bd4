/*
 * Dialog button handler that sends a TTS_RETRY local broadcast, with no extras, through the
 * context it was created with.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class RetryClickListener implements AlertDialog.OnClickListener {
    final ListenActionReceiver receiver;
    final Context context;

    RetryClickListener(ListenActionReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent("com.alnedex.hmreader.TTS_RETRY");
        // Only receivers registered with the local broadcast manager in this process for that
        // action get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
