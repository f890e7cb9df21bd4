/*
 * Connects an ArticleContentView to ArticleApi: loadContent sends the article's content request
 * with a fresh ArticleContentCallback, which reports back through the package-visible view field.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.alnedex.hmreader.app.article.listener.ArticleContentView;
import com.alnedex.hmreader.app.article.model.ArticleApi;
import com.alnedex.hmreader.app.bean.Article;

public class ArticleContentPresenter {

    private ArticleApi api;
    ArticleContentView view;

    public ArticleContentPresenter(ArticleContentView view) {
        this.view = view;
        api = new ArticleApi();
    }


    /**
     * When the article's content URL is blank no request is made, so the view gets no start,
     * result or end call.
     */
    public void loadContent(Article article) {
        api.loadContent(article, new ArticleContentCallback(this));
    }
}
