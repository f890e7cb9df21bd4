/*
 * Maps the outcome of an ArticleActionPresenter request onto its view: success calls
 * onRemoveFavorite and failure calls onNext, both skipped when the view is null.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class AuthorCountCallback extends ActionCallback {
    final ArticleActionPresenter owner;

    AuthorCountCallback(ArticleActionPresenter presenter) {
        super();
        this.owner = presenter;
    }

    @Override
    public void onFailure(IflyException e) {
        if (this.owner.view != null) {
            this.owner.view.onNext();
        }

    }

    /**
     * The response object is ignored; only its arrival matters.
     */
    @Override
    public void onResponse(Object o) {
        if (this.owner.view != null) {
            this.owner.view.onRemoveFavorite();
        }

    }
}
