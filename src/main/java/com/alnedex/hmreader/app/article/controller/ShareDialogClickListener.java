/*
 * Forwards a tap on its view to showShareDialog of the ArticleDetailActivity_ it was built with.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class ShareDialogClickListener implements View.OnClickListener {

    final ArticleDetailActivity_ activity;

    ShareDialogClickListener(ArticleDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.showShareDialog();
    }
}
