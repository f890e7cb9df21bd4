/*
 * More-button handler that converts the bound browse entry with toArticle and shows an
 * ArticleActionDialog for it, building a new dialog on each click.
 */
package com.alnedex.hmreader.app.mine.download;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticleActionDialog;
import com.alnedex.hmreader.app.bean.BrowseInfo;

class BrowseDialogClickListener implements View.OnClickListener {
    final BrowseHistoryAdapter adapter;
    final BrowseInfo info;

    BrowseDialogClickListener(BrowseHistoryAdapter adapter, BrowseInfo item) {
        this.adapter = adapter;
        this.info = item;
    }

    @Override
    public void onClick(View v) {
        ArticleActionDialog dialog = new ArticleActionDialog(adapter.adapterContext,
                adapter.toArticle(info));
        dialog.show();
    }
}
