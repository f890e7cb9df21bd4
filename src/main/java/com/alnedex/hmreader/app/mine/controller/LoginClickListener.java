/*
 * Forwards each click to loginIfNeeded on the held SettingActivity_ and passes nothing about the
 * clicked view.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final SettingActivity_ settingActivity;

    LoginClickListener(SettingActivity_ settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        settingActivity.loginIfNeeded();
    }
}
