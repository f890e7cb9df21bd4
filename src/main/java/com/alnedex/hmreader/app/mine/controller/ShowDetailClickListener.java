package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

/**
 * Click handler for the delete view; it asks the fragment to confirm the delete.
 */
class ShowDetailClickListener implements View.OnClickListener {

	final AudioDownloadFragment owner;

	ShowDetailClickListener( AudioDownloadFragment owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.confirmDelete();
	}

}
