/*
 * Seek bar listener that ArticlePlayerActivity_ attaches to seekBar. Only releasing the thumb
 * calls onSeekTo, so dragging seeks once on release and not on each progress step.
 */
package com.alnedex.hmreader.app.article.controller;

import android.widget.SeekBar;

class SeekChangeListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    SeekChangeListener(ArticlePlayerActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        activity.onSeekTo(seekbar);
    }

    private final ArticlePlayerActivity_ activity;
}
