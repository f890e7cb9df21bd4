/*
 * When the dialog's confirm button is pressed, calls onLoadError on the download list fragment
 * reached through the click listener that built the dialog.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class ConfirmClearListener implements AlertDialog.OnClickListener {

	final ClearDialogClickListener owner;

	ConfirmClearListener( ClearDialogClickListener owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.onLoadError();
	}

}
