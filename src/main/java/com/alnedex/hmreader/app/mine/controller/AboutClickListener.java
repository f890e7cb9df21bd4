/*
 * Forwards a click to the owning activity's checkForUpdate.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final AboutActivity_ owner;

	AboutClickListener( AboutActivity_ owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.checkForUpdate();
	}
}
