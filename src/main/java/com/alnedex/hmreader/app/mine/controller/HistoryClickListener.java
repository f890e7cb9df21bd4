/*
 * Forwards a click to the fragment's openHistory, which starts the screen opened by
 * BrowseHistoryActivity.start.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {

	final MineFragment fragment;

	HistoryClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.openHistory();
	}
}
