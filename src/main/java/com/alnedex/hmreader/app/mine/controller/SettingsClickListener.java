/*
 * Forwards a click to the fragment's openSettings, which starts the screen opened by
 * SettingView.start.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {

	final MineFragment fragment;

	SettingsClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.openSettings();
	}
}
