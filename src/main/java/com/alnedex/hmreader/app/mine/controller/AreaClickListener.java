/*
 * Forwards a click on its view to the activity's showAreaPicker, which clears input focus and
 * starts loading provinces.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class AreaClickListener implements View.OnClickListener {

    final MineInformationActivity_ activity;

    AreaClickListener(final MineInformationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showAreaPicker();
    }
}
