/*
 * Listener for the settings prompt's left button that forwards the tap to the owning
 * PhotoPickDialog's openAppSettings.
 */
package com.alnedex.hmreader.common.dialog;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class SettingsClickListener implements AlertDialog.OnClickListener {

    final PhotoPickDialog dialog;

    SettingsClickListener(PhotoPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.openAppSettings();
    }
}
