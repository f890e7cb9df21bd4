/*
 * Click listener that forwards every click to clearCache on the held SettingActivity_, whichever
 * view was clicked.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class ClearCacheListener implements View.OnClickListener {

    final SettingActivity_ settingActivity;

    ClearCacheListener(SettingActivity_ settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        settingActivity.clearCache();
    }
}
