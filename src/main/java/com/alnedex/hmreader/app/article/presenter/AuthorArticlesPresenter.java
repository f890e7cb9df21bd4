/*
 * Requests one page of an author's articles through ArticleApi and routes the result to the
 * ArticleListListener through a new AuthorArticlesCallback on each call.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.alnedex.hmreader.app.article.listener.ArticleListListener;
import com.alnedex.hmreader.app.article.model.ArticleApi;

public class AuthorArticlesPresenter {

    ArticleListListener view;

    ArticleApi api;

    public AuthorArticlesPresenter(ArticleListListener view) {
        this.view = view;
        this.api = new ArticleApi();
    }

    /**
     * Page number and size are strings passed through unchanged.
     */
    public void loadAuthorArticles(String authorId, String pageNum, String pageSize) {
        api.loadAuthorArticles(authorId, pageNum, pageSize, new AuthorArticlesCallback(this));
    }
}
