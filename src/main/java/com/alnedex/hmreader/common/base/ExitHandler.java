/*
 * Closes the window for the double-back exit: when the message posted by
 * MainBaseActivity.onBackPressed arrives 1500 ms later, it cancels the exit toast and clears
 * exitPending, so the next back press starts over.
 */
package com.alnedex.hmreader.common.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * 双击返回键退出应用Handler
 */
class ExitHandler extends Handler {

    final MainBaseActivity activity;

    ExitHandler(MainBaseActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        activity.exitToast.cancel();
        activity.exitPending = false;
    }
}
