/*
 * Delivers one page of an author's articles to AuthorArticlesPresenter's view: the ArrayList goes
 * to onArticlesLoaded, errors go to onError, and nothing is forwarded while the view is null.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Article;

import java.util.ArrayList;

class AuthorArticlesCallback extends ActionCallback<ArrayList<Article>> {
    final AuthorArticlesPresenter owner;

    AuthorArticlesCallback(AuthorArticlesPresenter presenter) {
        super();
        this.owner = presenter;
    }

    public void onArticles(ArrayList<Article> articles) {
        if (this.owner.view != null) {
            this.owner.view.onArticlesLoaded(articles);
        }

    }

    @Override
    public void onFailure(IflyException e) {
        if (this.owner.view != null) {
            this.owner.view.onError(e);
        }

    }

    @Override
    public void onResponse(ArrayList<Article> o) {
        // Start and finish are not overridden, so the view gets no loading signals from this
        // callback.
        this.onArticles((ArrayList) o);
    }
}
