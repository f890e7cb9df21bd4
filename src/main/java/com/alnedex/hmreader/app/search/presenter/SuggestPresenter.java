/*
 * Requests suggestions for a non-empty key through SearchApi. SuggestCallback reads the
 * package-visible view field to report back.
 */
package com.alnedex.hmreader.app.search.presenter;

import android.text.TextUtils;

import com.alnedex.hmreader.app.search.model.SearchApi;
import com.alnedex.hmreader.app.search.view.SuggestView;

public class SuggestPresenter {

	SearchApi api = new SearchApi();

	SuggestView view;

	public SuggestPresenter(SuggestView view) {
		this.view = view;
	}

	public void fetchSuggestions(String key) {
		if (TextUtils.isEmpty(key)) {
			view.showProgress();
		} else {
			api.getSuggestions(key, new SuggestCallback(this));
		}
	}
}
