/*
 * Dialog button handler that turns push off. It stops PushManager, stores false under the key
 * SettingView.refresh reads, and sets the notification label to the close text, passing the
 * activity itself as the context.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;

class StopPushListener implements AlertDialog.OnClickListener {

    final SettingView settingView;

    StopPushListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View view) {
        PushManager.stopWork(settingView);
        PreferenceUtils.getInstance().putBoolean("notification_open_or_close_tag", false);
        settingView.notificationText.setText(settingView.getString(R.string.close));
    }
}
