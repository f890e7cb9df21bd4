/*
 * Forwards a click to the fragment's showDeleteConfirm.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final AudioDownloadFragment owner;

	RetryClickListener( AudioDownloadFragment owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showDeleteConfirm();
	}

}
