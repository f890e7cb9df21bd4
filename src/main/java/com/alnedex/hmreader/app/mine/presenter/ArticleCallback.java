/*
 * Relays the result of a full article load from CollectRepository to ArticlePresenter's view
 * through the ActionCallback lifecycle: onStart calls showEmpty, onResponse shows a non-empty list
 * or else calls showLoading, onFinish calls showError and onFailure calls hideLoading. Each view
 * call is skipped while the presenter's view is null. Unlike ArticleCacheCallback, nothing is
 * written back to the repository.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Article;

import java.util.List;

class ArticleCallback extends ActionCallback {
    final ArticlePresenter presenter;

    ArticleCallback(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to List without a check on its element type.
        handleArticleList((List<Article>) response);
    }

    public void handleArticleList(List<Article> articles) {
        if (presenter.view != null) {
            if (ListUtils.isEmpty(articles)) {
                presenter.view.showLoading();
            } else {
                presenter.view.showArticles(articles);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter.view != null) {
            presenter.view.showEmpty();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (presenter.view != null) {
            presenter.view.showError();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }
}
