/*
 * A tap on an article row opens the article player for that row's article, handing it the
 * adapter's article list too.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;

class ArticleItemClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final Article article;

    ArticleItemClickListener(ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context and list fields are read at click time, so a list assigned after
        // binding is the one passed.
        ArticlePlayerActivity.start(adapter.context, article, adapter.articles);
    }
}
