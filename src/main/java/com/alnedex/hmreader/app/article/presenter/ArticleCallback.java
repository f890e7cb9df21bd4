/*
 * Forwards an article request's result to the presenter's view: the response is cast to Article
 * and passed to updateArticle, a failure goes to onLoadError, and both are dropped when the view
 * is null.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Article;

class ArticleCallback extends ActionCallback {
    final ArticlePresenter owner;

    ArticleCallback(ArticlePresenter presenter) {
        super();
        this.owner = presenter;
    }

    public void onArticle(Article article) {
        if (this.owner.view != null) {
            this.owner.view.updateArticle(article);
        }

    }

    @Override
    public void onFailure(IflyException e) {
        if (this.owner.view != null) {
            this.owner.view.onLoadError(e);
        }

    }

    @Override
    public void onResponse(Object o) {
        // A response that is not an Article throws ClassCastException here.
        this.onArticle((Article) o);
    }
}
