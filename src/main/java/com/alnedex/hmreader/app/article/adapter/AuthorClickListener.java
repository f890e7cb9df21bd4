/*
 * Opens the author page when the author name in an ArticleAdapter row is tapped, passing the bound
 * article's author id and the adapter's context to ArticleAuthorActivity.launch.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleAuthorActivity;
import com.alnedex.hmreader.app.bean.Article;

class AuthorClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final Article article;

    AuthorClickListener(ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        ArticleAuthorActivity.launch(adapter.context2, article.getAuthorId());
    }
}
