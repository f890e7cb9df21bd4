/*
 * Forwards a click to the fragment's openFavorites, which starts the screen opened by
 * CollectView.start.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class FavoritesClickListener implements View.OnClickListener {

	final MineFragment fragment;

	FavoritesClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.openFavorites();
	}
}
