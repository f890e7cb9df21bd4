/*
 * Forwards a click on the avatar row to showPhotoDialog, which clears input focus and opens the
 * photo picking dialog.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final MineInformationActivity_ activity;

    AvatarClickListener(final MineInformationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.showPhotoDialog();
    }
}
