/*
 * Dialog button handler that turns push notifications on. It stores true under the preference key
 * SettingView.refresh reads, starts PushManager with the application context and the api_key
 * string, and then sets the notification label to the open text.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;

class StartPushListener implements AlertDialog.OnClickListener {

    final SettingView settingView;

    StartPushListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View view) {
        PreferenceUtils.getInstance().putBoolean("notification_open_or_close_tag", true);
        PushManager.startWork(settingView.getApplicationContext(),
                0, settingView.getString(R.string.api_key));
        settingView.notificationText.setText(settingView.getString(R.string.open));
    }
}
