/*
 * Handles the agree button of the cellular warning dialog. It stores false under
 * warning_when_play_use_cellular, then sends a local PLAY_PAUSE broadcast.
 */
package com.alnedex.hmreader.common.base;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;

class CellularConfirmListener implements AlertDialog.OnClickListener{

    final BaseActivity activity;

    CellularConfirmListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferenceUtils.getInstance().putBoolean("warning_when_play_use_cellular", false);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.alnedex.hmreader.PLAY_PAUSE"));
    }
}
