/*
 * Maps the outcome of an ArticleActionPresenter request onto its view: success calls onAddFavorite
 * and failure calls onPrevious, both skipped when the view is null.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class ArticleCountCallback extends ActionCallback {
    final ArticleActionPresenter owner;

    ArticleCountCallback(ArticleActionPresenter presenter) {
        super();
        this.owner = presenter;
    }

    @Override
    public void onFailure(IflyException e) {
        if (this.owner.view != null) {
            this.owner.view.onPrevious();
        }

    }

    /**
     * The response value is ignored; only its arrival matters.
     */
    @Override
    public void onResponse(Object o) {
        if (this.owner.view != null) {
            this.owner.view.onAddFavorite();
        }

    }
}
