/*
 * Broadcast receiver tied to one SettingActivity_ that calls showLogoutToast for any intent it is
 * registered for, without reading the intent's contents.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingSecondReceiver extends BroadcastReceiver {

    final SettingActivity_ settingActivity;

    SettingSecondReceiver(SettingActivity_ settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        settingActivity.showLogoutToast();
    }
}
