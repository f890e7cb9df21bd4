/*
 * Handles a dialog click by leaving edit mode and hiding the bottom bar with its hide animation.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class DismissClickListener implements AlertDialog.OnClickListener {
	final RecordDetailFragment owner;

	DismissClickListener( RecordDetailFragment owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// When no adapter exists, no list is shown and there is no edit mode to leave.
		if (owner.adapter != null) {
			owner.exitEditMode();
			owner.bottomBar.startAnimation(owner.hideAnimation);
			owner.bottomBar.setVisibility(View.GONE);
		}
	}

}
