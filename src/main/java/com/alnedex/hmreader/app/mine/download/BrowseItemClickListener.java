/*
 * Row click handler that opens ArticlePlayerActivity on the entry converted by toArticle. The
 * playlist is the article entries of the browse list, rebuilt by filterArticles on each click.
 */
package com.alnedex.hmreader.app.mine.download;

import android.view.View;

import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.BrowseInfo;

class BrowseItemClickListener implements View.OnClickListener {
    final BrowseHistoryAdapter adapter;
    final BrowseInfo info;

    BrowseItemClickListener(BrowseHistoryAdapter adapter, BrowseInfo item) {
        this.adapter = adapter;
        this.info = item;
    }

    @Override
    public void onClick(View v) {
        ArticlePlayerActivity.start(adapter.adapterContext, adapter.toArticle(info), adapter.filterArticles(adapter.browseInfos));
    }
}
