/*
 * Loads pages of the user's articles through ArticleApi and hands each result to the callback that
 * the ListPresenter base creates for the BaseView.
 */
package com.alnedex.hmreader.app.article.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.alnedex.hmreader.app.article.model.ArticleApi;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.base.BaseView;
import com.alnedex.hmreader.common.base.ListPresenter;

import java.util.List;

/**
 * 文章列表Presenter
 *
 */
public class ArticleListPresenter extends ListPresenter<Article> {

    ArticleApi api;

    public ArticleListPresenter(BaseView<Article> view) {
        super(view);
        api = new ArticleApi();
    }

    @Override
    protected ActionCallback<List<Article>> createCallback() {
        return super.createCallback();
    }

    /**
     * Each call makes a fresh callback; userType is chosen inside ArticleApi from the login state
     * at call time.
     */
    public void loadArticles(String pageNum, String pageSize) {
        api.loadUserArticles(pageNum, pageSize, createCallback());
    }

}
