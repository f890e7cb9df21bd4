/*
 * Relays an article content request to the content presenter's view: onStart to onLoadStart, the
 * String body to onArticleContentLoaded, errors to onArticleLoadFailed and onFinish to onLoadEnd,
 * each skipped while the view is null.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class ArticleContentCallback extends ActionCallback {
    final ArticleContentPresenter owner;

    ArticleContentCallback(ArticleContentPresenter presenter) {
        super();
        this.owner = presenter;
    }

    public void onContent(String content) {
        if (this.owner.view != null) {
            this.owner.view.onArticleContentLoaded(content);
        }

    }

    @Override
    public void onFailure(IflyException e) {
        if (this.owner.view != null) {
            this.owner.view.onArticleLoadFailed(e);
        }

    }

    /**
     * The base onFinish is not called, nor the base onStart below.
     */
    @Override
    public void onFinish() {
        if (this.owner.view != null) {
            this.owner.view.onLoadEnd();
        }

    }

    @Override
    public void onResponse(Object o) {
        // The response is cast to String; any other type throws ClassCastException.
        this.onContent((String) o);
    }

    @Override
    public void onStart() {
        if (this.owner.view != null) {
            this.owner.view.onLoadStart();
        }

    }
}
