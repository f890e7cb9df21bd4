/*
 * Animation listener holding one AbstractListFragment, whose emptyLayout it shows.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the tip layout visible as soon as the show animation starts.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final AbstractListFragment fragment;

    ShowAnimationListener(AbstractListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Set at start so the layout is visible for the whole animation; end and repeat leave it
        // unchanged.
        fragment.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
