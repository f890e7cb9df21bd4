/*
 * Receives the article-count broadcast sent by AuthorArticleListFragment and passes the count to
 * the first tab of the author detail activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ArticleCountReceiver extends BroadcastReceiver {

    final ArticleAuthorDetailActivity_ activity;

    ArticleCountReceiver(ArticleAuthorDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extras bundle or a missing key gives 0, so the tab shows a zero count instead
        // of failing.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        int numAtc = bundle.getInt("articleNum");
        activity.setFirstTabCount(numAtc);

    }
}
