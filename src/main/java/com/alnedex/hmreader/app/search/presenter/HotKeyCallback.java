/*
 * Passes the result of the hot keyword request to HotKeyPresenter's view: the parsed list on
 * success or the error display on failure. Nothing is shown when that view is null.
 */
package com.alnedex.hmreader.app.search.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.search.bean.HotKeyInfo;

import java.util.List;

class HotKeyCallback extends ActionCallback<List<HotKeyInfo>> {
	
	final HotKeyPresenter api;
	
	HotKeyCallback(HotKeyPresenter api) {
		this.api = api;
	}

	@Override
	public void onResponse(List<HotKeyInfo> response) {
		deliver(response);
	}

	public void deliver(List<HotKeyInfo> resp) {
		if (api.view != null) {
			api.view.showHotKeys(resp);
		}
	}

	@Override
	public void onFailure(IflyException ex) {
		if (api.view != null) {
			api.view.showHotKeysError();
		}
	}

}
