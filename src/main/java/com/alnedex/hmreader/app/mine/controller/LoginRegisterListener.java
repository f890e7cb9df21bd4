/*
 * Forwards a click to submitLogin, which validates both fields first.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class LoginRegisterListener implements View.OnClickListener {
	final LoginActivity_ owner;

	LoginRegisterListener( LoginActivity_ owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.submitLogin();
	}

}
