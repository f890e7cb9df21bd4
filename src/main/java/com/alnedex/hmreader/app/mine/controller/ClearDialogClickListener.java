/*
 * A click opens a confirmation dialog for deleting all content; only its left button has a
 * handler, which passes the choice on to the download list fragment.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.R;

class ClearDialogClickListener implements View.OnClickListener {
	final DownloadListFragment owner;

	ClearDialogClickListener( DownloadListFragment owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AlertDialog dialog = new AlertDialog(owner.context);
		dialog.setMessage(R.string.deleta_all_content);
		dialog.setRightButton(R.string.cancel);
		// The right button gets no listener, so it only closes the dialog.
		dialog.setLeftButton(R.string.dialog_sure, new ConfirmClearListener(this));
		dialog.show();
	}

}
