package com.alnedex.hmreader.app.article.presenter;

import com.alnedex.hmreader.app.article.listener.ArticleFavoriteListener;
import com.alnedex.hmreader.app.article.model.ArticleApi;

/**
 * Adds or cancels an article favourite on the server. The view updates its icon and the local
 * store only when the server reports success.
 */
public class ArticleActionPresenter {

    private ArticleApi api;
    ArticleFavoriteListener view;

    public ArticleActionPresenter(ArticleFavoriteListener view) {
        this.view = view;
        api = new ArticleApi();
    }

    public void addFavorite(String articleId) {
        api.praiseArticle(articleId, new ArticleCountCallback(this));
    }

    public void cancelFavorite(String articleId) {
        api.unpraiseArticle(articleId, new AuthorCountCallback(this));
    }
}
