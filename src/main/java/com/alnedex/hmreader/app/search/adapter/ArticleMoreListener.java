/*
 * Opens an ArticleActionDialog for the row's article when its more button is tapped.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleActionDialog;
import com.alnedex.hmreader.app.bean.Article;

class ArticleMoreListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final Article article;

    ArticleMoreListener(ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        ArticleActionDialog dialog = new ArticleActionDialog(adapter.context, article);
        // The dialog receives the adapter's constructor-time article list before it is shown.
        dialog.setArticleList(adapter.articles);
        dialog.show();
    }
}
