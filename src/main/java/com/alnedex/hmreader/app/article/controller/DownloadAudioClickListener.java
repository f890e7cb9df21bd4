package com.alnedex.hmreader.app.article.controller;

import android.view.View;

/**
 * Attached to statusIcon; a click calls downloadAudio on the activity.
 */
class DownloadAudioClickListener
    implements android.view.View.OnClickListener
{

    DownloadAudioClickListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.downloadAudio();
    }

    private final ArticlePlayerActivity_ activity;
}
