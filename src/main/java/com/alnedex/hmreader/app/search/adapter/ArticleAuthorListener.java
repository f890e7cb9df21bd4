/*
 * Author click handler for an ArticleAdapter row: it opens ArticleAuthorActivity for the bound
 * article's author, launching from the adapter's context.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleAuthorActivity;
import com.alnedex.hmreader.app.bean.Article;

class ArticleAuthorListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final Article article;

    ArticleAuthorListener(ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        // The author id is read at click time from the article captured when the row was bound.
        ArticleAuthorActivity.launch(adapter.context, article.getAuthorId());
    }
}
