/*
 * Click listener that forwards every click to sendFeedback on the held SettingActivity_, whichever
 * view was clicked.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class FeedbackListener implements View.OnClickListener {

    final SettingActivity_ settingActivity;

    FeedbackListener(SettingActivity_ settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        settingActivity.sendFeedback();
    }
}
