/*
 * Row click handler that opens ArticlePlayerActivity on the bound article, passing the adapter's
 * full article list along with it.
 */
package com.alnedex.hmreader.app.mine.download;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;

class ArticleItemClickListener implements View.OnClickListener {
    final ArticleHistoryAdapter adapter;
    final Article article;

    ArticleItemClickListener(ArticleHistoryAdapter adapter, Article item) {
        this.adapter = adapter;
        this.article = item;
    }

    @Override
    public void onClick(View v) {
        ArticlePlayerActivity.start(adapter.adapterContext, article, adapter.articles);
    }
}
