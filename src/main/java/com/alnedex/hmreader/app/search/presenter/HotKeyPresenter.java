/*
 * Requests hot search words from SearchApi and hands the reply to a HotKeyCallback built on this
 * presenter and its HotKeyView.
 */
package com.alnedex.hmreader.app.search.presenter;

import com.alnedex.hmreader.app.search.model.SearchApi;
import com.alnedex.hmreader.app.search.view.HotKeyView;

public class HotKeyPresenter {

	SearchApi api = new SearchApi();

	HotKeyView view;

	public HotKeyPresenter(HotKeyView view) {
		this.view = view;
	}

	public void loadHotKeys() {
		api.getHotKeywords(new HotKeyCallback(this));
	}
}
