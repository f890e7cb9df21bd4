/*
 * Click listener that ArticlePlayerActivity_ attaches to backgroundImage. A click calls
 * stopAndExit on that activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class StopAndExitClickListener
    implements android.view.View.OnClickListener
{

    StopAndExitClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.stopAndExit();
    }

    private final ArticlePlayerActivity_ activity;
}
