/*
 * Runs article searches for a list view. search sends the query through SearchApi with a callback
 * whose result handling comes from ListPresenter.
 */
package com.alnedex.hmreader.app.search.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.search.model.SearchApi;
import com.alnedex.hmreader.common.base.BaseView;
import com.alnedex.hmreader.common.base.ListPresenter;

import java.util.List;

public class ArticleSearchPresenter extends ListPresenter<Article> {

	private SearchApi api = new SearchApi();

	public ArticleSearchPresenter(BaseView<Article> view) {
		super(view);
	}

	@Override
	protected ActionCallback<List<Article>> createCallback() {
		return super.createCallback();
	}

	public void search(String key, String pageNum, String pageSize) {
		// Each call creates its own callback object.
		api.searchArticles(key, pageNum, pageSize, createCallback());
	}

}
