/*
 * Forwards a click to showSexDialog, which clears input focus and opens the gender picking dialog.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class SexClickListener implements View.OnClickListener {

    final MineInformationActivity_ activity;

    SexClickListener(MineInformationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSexDialog();
    }

}
