package com.alnedex.hmreader.app.article.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;

/**
 * A row tap opens the player for the row's article, with the adapter's list as the play list.
 */
class ArticleRowClickListener implements View.OnClickListener {

    final ArticleCheckAdapter adapter;
    final Article article;

    ArticleRowClickListener(ArticleCheckAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        ArticlePlayerActivity.start(adapter.context3, article, adapter.articles);
    }
}
