/*
 * Button handler for the non-cancelable forced-update dialog. Like the optional-update handler, it
 * passes its stored message to BaseActivity.downloadUpdate when tapped.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.bean.UpdateMsg;

class UpdateForceListener implements AlertDialog.OnClickListener{

    final BaseActivity activity;
    final UpdateMsg msg;

    UpdateForceListener(BaseActivity activity, UpdateMsg msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        activity.downloadUpdate(msg);
    }
}
