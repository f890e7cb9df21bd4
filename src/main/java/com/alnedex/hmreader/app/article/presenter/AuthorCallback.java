/*
 * Relays an author detail request to AuthorPresenter's view: start to onLoadStart, the Author to
 * onAuthorLoaded, failures to onLoadError and finish to onLoadFinish, each only while the view is
 * set.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Author;

class AuthorCallback extends ActionCallback {
    final AuthorPresenter owner;

    AuthorCallback(AuthorPresenter presenter) {
        super();
        this.owner = presenter;
    }

    public void onAuthor(Author author) {
        if (this.owner.view != null) {
            this.owner.view.onAuthorLoaded(author);
        }

    }

    @Override
    public void onFailure(IflyException e) {
        if (this.owner.view != null) {
            this.owner.view.onLoadError(e);
        }

    }

    /**
     * The base onFinish and onStart are not called.
     */
    @Override
    public void onFinish() {
        if (this.owner.view != null) {
            this.owner.view.onLoadFinish();
        }

    }

    @Override
    public void onResponse(Object o) {
        // A response that is not an Author throws ClassCastException here.
        this.onAuthor((Author) o);
    }

    @Override
    public void onStart() {
        if (this.owner.view != null) {
            this.owner.view.onLoadStart();
        }

    }
}
