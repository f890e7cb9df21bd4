/*
 * Forwards each click to showLogoutDialog on the held SettingActivity_ and does not read the
 * clicked view.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class ShowDialogListener implements View.OnClickListener {

    final SettingActivity_ settingActivity;

    ShowDialogListener(SettingActivity_ settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        settingActivity.showLogoutDialog();
    }
}
