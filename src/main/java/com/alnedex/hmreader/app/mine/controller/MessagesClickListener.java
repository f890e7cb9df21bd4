/*
 * Forwards a click to the fragment's openMessages, which starts the screen opened by
 * MessageActivity.start.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class MessagesClickListener implements View.OnClickListener {

	final MineFragment fragment;

	MessagesClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.openMessages();
	}
}
