/*
 * Forwards a click to the fragment's openCoupons, which starts the screen opened by
 * DownloadManagerView.start.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class CouponsClickListener implements View.OnClickListener {

	final MineFragment fragment;

	CouponsClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.openCoupons();
	}
}
