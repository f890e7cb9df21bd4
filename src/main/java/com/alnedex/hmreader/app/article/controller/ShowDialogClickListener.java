package com.alnedex.hmreader.app.article.controller;

import android.view.View;

/**
 * Attached to the close button; a click calls closePlayer on the activity.
 */
class ShowDialogClickListener
    implements android.view.View.OnClickListener
{

    ShowDialogClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.closePlayer();
    }

    private final ArticlePlayerActivity_ activity;
}
