/*
 * Row click handler for ArticleCheckAdapter that starts ArticlePlayerActivity with the clicked
 * article and the adapter's article list.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;

class ArticleOpenListener implements View.OnClickListener {
    final ArticleCheckAdapter adapter;
    final Article article;

    ArticleOpenListener(ArticleCheckAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        // The list passed is the adapter's constructor snapshot, not the items currently
        // displayed.
        ArticlePlayerActivity.start(adapter.context, article, adapter.articles);
    }
}
