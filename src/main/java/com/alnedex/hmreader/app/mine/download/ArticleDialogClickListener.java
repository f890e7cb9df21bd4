/*
 * Handler for a row's more button that builds an ArticleActionDialog for the bound article with
 * the adapter's context and shows it; a new dialog is made on each click.
 */
package com.alnedex.hmreader.app.mine.download;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleActionDialog;
import com.alnedex.hmreader.app.bean.Article;

class ArticleDialogClickListener implements View.OnClickListener {
    final ArticleHistoryAdapter adapter;
    final Article article;

    ArticleDialogClickListener(ArticleHistoryAdapter adapter, Article item) {
        this.adapter = adapter;
        this.article = item;
    }

    @Override
    public void onClick(View v) {
        ArticleActionDialog dialog = new ArticleActionDialog(adapter.adapterContext, article);
        dialog.show();
    }
}
