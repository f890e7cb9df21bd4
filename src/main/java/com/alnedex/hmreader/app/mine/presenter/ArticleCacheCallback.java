package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Article;

import java.util.List;

/**
 * Works like ArticleCallback, but also writes the remote fetch into local storage.
 */
class ArticleCacheCallback extends ActionCallback<List<Article>> {
    final ArticlePresenter presenter;

    ArticleCacheCallback(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(List<Article> response) {
        handleArticleListAndCache((List<Article>) response);
    }

    public void handleArticleListAndCache(List<Article> articles) {
        if (presenter.view != null) {
            if (ListUtils.isEmpty(articles)) {
                presenter.view.showLoading();
            } else {
                presenter.view.showArticles(articles);
            }
        }
        // Store the fetched articles locally only when nothing is stored yet
        if (presenter.model.count() == 0L && !ListUtils.isEmpty(articles)) {
            // This runs even when the view is gone. If count() is non-zero, nothing is added, so
            // fetching the same list again adds no copies.
            for (int i = 0; i < articles.size(); i++) {
                presenter.model.add(articles.get(i));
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
