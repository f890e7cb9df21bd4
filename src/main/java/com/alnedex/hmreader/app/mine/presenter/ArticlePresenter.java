/*
 * Binds an ArticleListView to a CollectRepository it creates itself; its callbacks read the view
 * and model fields directly.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.view.ArticleListView;
import com.alnedex.hmreader.app.mine.data.CollectRepository;

public class ArticlePresenter {
    ArticleListView view;

    CollectRepository model;

    public ArticlePresenter(ArticleListView view) {
        this.view = view;
        model = new CollectRepository();
    }

    /**
     * Loads stored articles; the results only reach the view.
     */
    public void loadArticles() {
        model.loadAll(new ArticleCallback(this));
    }

    /**
     * Fetches remotely; the callback also stores articles when the repository is empty.
     */
    public void loadArticlesAndCache() {
        model.fetchRemote(new ArticleCacheCallback(this));
    }
}
