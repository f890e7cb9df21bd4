package com.alnedex.hmreader.app.article.controller;

import android.view.View;

/**
 * Attached to playModeIcon; a click calls showSleepTimerDialog on the activity.
 */
class SleepTimerClickListener
    implements android.view.View.OnClickListener
{

    SleepTimerClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showSleepTimerDialog();
    }

    private final ArticlePlayerActivity_ activity;
}
