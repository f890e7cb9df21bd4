package com.alnedex.hmreader.app.article.controller;

import android.view.View;

/**
 * Attached to playModeIcon; a click calls showDownloadDialog on the activity.
 */
class ActionClickListener
    implements android.view.View.OnClickListener
{

    ActionClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showDownloadDialog();
    }

    private final ArticlePlayerActivity_ activity;
}
