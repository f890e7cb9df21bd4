/*
 * Turns the local cellular-use warning broadcast into a call to the activity's
 * showCellularWarning. The action is checked even though the filter in BaseActivity.onResume lists
 * only this action.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CellularWarningReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    CellularWarningReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.alnedex.hmreader.WARNING_WHEN_PLAY_USE_CELLULAR".equals(intent.getAction())) {
            activity.showCellularWarning();
        }
    }
}
