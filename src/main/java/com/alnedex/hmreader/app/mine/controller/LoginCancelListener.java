/*
 * Forwards a click to close, which finishes the login activity with its exit animation.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class LoginCancelListener implements View.OnClickListener {
	final LoginActivity_ owner;

	LoginCancelListener( LoginActivity_ owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.close();
	}
}
