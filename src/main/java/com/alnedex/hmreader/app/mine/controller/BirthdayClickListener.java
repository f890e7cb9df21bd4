/*
 * Forwards a click to showBirthdayPicker, which clears input focus and opens a year-month-day
 * picker set to today.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class BirthdayClickListener implements android.view.View.OnClickListener {

    final MineInformationActivity_ activity;

    BirthdayClickListener(MineInformationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showBirthdayPicker();
    }
}
