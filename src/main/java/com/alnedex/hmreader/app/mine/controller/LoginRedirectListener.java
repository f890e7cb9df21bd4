/*
 * Forwards each click to forceLogin on the held SettingActivity_, whichever view was clicked.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class LoginRedirectListener implements View.OnClickListener {

    final SettingActivity_ settingActivity;

    LoginRedirectListener(SettingActivity_ settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        settingActivity.forceLogin();
    }
}
