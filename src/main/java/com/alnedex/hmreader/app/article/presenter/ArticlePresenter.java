package com.alnedex.hmreader.app.article.presenter;

import com.alnedex.hmreader.app.article.listener.ArticleDetailView;
import com.alnedex.hmreader.app.article.model.ArticleApi;

public class ArticlePresenter {

    private ArticleApi api;
    ArticleDetailView view;

    public ArticlePresenter(ArticleDetailView view) {
        this.view = view;
        api = new ArticleApi();
    }

    /**
     * Loads one article by id; it arrives through the view's updateArticle.
     */
    public void loadArticle(String articleId) {
        api.loadArticle(articleId, new ArticleCallback(this));
    }
}
