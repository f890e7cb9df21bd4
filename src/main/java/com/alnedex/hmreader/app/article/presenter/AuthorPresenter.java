package com.alnedex.hmreader.app.article.presenter;

import com.alnedex.hmreader.app.article.listener.ArticleActionView;
import com.alnedex.hmreader.app.article.model.ArticleApi;

public class AuthorPresenter {

    private ArticleApi api;
    ArticleActionView view;

    public AuthorPresenter(ArticleActionView view) {
        this.view = view;
        api = new ArticleApi();
    }

    /**
     * Each call gets a new callback, which shows and hides loading around that request.
     */
    public void loadAuthor(String authorId) {
        api.loadAuthor(authorId, new AuthorCallback(this));
    }
}
