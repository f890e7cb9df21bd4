/*
 * Forwards a click to onProfileClick, which opens the profile editor when logged in or the login
 * screen otherwise.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {

	final MineFragment fragment;

	ProfileClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.onProfileClick();
	}
}
