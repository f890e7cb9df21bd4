/*
 * Callback set a screen implements to display loaded articles or to show loading, empty or error
 * states.
 */
package com.alnedex.hmreader.app.mine.view;

import com.alnedex.hmreader.app.bean.Article;

import java.util.List;

public interface ArticleListView {
    void showArticles(List<Article> articles);
    void showEmpty();
    void showLoading();
    void hideLoading();
    void showError();
}
