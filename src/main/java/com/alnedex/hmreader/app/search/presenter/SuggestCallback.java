/*
 * Passes suggestion results to SuggestPresenter's view and hides the progress indicator in
 * onFinish. Each view call is skipped while the presenter's view is null.
 */
package com.alnedex.hmreader.app.search.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.search.bean.SuggestInfo;

import java.util.List;

class SuggestCallback extends ActionCallback<List<SuggestInfo>> {

	final SuggestPresenter presenter;

	SuggestCallback(SuggestPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onResponse(List<SuggestInfo> response) {
		deliver(response);
	}

	public void deliver(List<SuggestInfo> resp) {
		if (presenter.view != null) {
			presenter.view.showSuggestions(resp);
		}
	}

	@Override
	public void onFinish() {
		// Progress is hidden here, after the base finish handling, rather than in onResponse.
		super.onFinish();
		if (presenter.view != null) {
			presenter.view.hideProgress();
		}
	}

	@Override
	public void onFailure(IflyException ex) {
		if (presenter.view != null) {
			presenter.view.showProgress();
		}
	}

}
