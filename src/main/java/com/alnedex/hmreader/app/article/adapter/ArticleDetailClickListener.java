/*
 * Opens an ArticleActionDialog for one article when the menu text of an ArticleCheckAdapter row is
 * tapped, using the adapter's context. Unlike ArticleMenuClickListener, it does not give the
 * dialog the article list.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleActionDialog;
import com.alnedex.hmreader.app.bean.Article;

class ArticleDetailClickListener implements View.OnClickListener {
    final ArticleCheckAdapter adapter;
    final Article article;

    ArticleDetailClickListener(ArticleCheckAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        ArticleActionDialog dialog = new ArticleActionDialog(adapter.context3, article);
        dialog.show();
    }
}
