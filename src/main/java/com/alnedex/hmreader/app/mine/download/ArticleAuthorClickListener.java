/*
 * Author-name click handler that opens the author screen for the bound article, using the
 * adapter's stored context and the article's author id.
 */
package com.alnedex.hmreader.app.mine.download;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleAuthorActivity;
import com.alnedex.hmreader.app.bean.Article;

class ArticleAuthorClickListener implements View.OnClickListener {
    final ArticleHistoryAdapter adapter;
    final Article article;

    ArticleAuthorClickListener(ArticleHistoryAdapter adapter, Article item) {
        this.adapter = adapter;
        this.article = item;
    }

    @Override
    public void onClick(View v) {
        ArticleAuthorActivity.launch(adapter.adapterContext, article.getAuthorId());
    }
}
