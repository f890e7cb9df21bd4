/*
 * Click listener that ArticlePlayerActivity_ attaches to guideButton. Every click calls
 * dismissGuide on that activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.view.View;

class DismissGuideClickListener
    implements android.view.View.OnClickListener
{

    DismissGuideClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.dismissGuide();
    }

    private final ArticlePlayerActivity_ activity;
}
