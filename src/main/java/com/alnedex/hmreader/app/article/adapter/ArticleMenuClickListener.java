/*
 * Opens an ArticleActionDialog for the tapped ArticleAdapter row with the adapter's context.
 * Before showing the dialog, it hands over the adapter's full article list, which
 * ArticleDetailClickListener does not do.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleActionDialog;
import com.alnedex.hmreader.app.bean.Article;

class ArticleMenuClickListener implements View.OnClickListener {

    final ArticleAdapter adapter;
    final Article article;

    ArticleMenuClickListener(ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        ArticleActionDialog dialog = new ArticleActionDialog(adapter.context2, article);
        dialog.setArticleList(adapter.articles);
        dialog.show();
    }
}
