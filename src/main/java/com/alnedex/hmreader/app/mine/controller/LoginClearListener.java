/*
 * Forwards a click to clearCode, which empties the code input.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class LoginClearListener implements View.OnClickListener {

	final LoginActivity_ owner;

	LoginClearListener( LoginActivity_ owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.clearCode();
	}

}
