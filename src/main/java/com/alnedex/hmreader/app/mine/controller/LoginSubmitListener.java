/*
 * Forwards a click to requestSmsCode, which validates the number first.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {
	final LoginActivity_ owner;

	LoginSubmitListener( LoginActivity_ owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.requestSmsCode();
	}

}
