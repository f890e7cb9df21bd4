/*
 * Forwards each click to checkUpdate on the held SettingActivity_, whichever view was clicked.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class UpdateListener implements View.OnClickListener {

    final SettingActivity_ settingActivity;

    UpdateListener(SettingActivity_ settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        settingActivity.checkUpdate();
    }
}
