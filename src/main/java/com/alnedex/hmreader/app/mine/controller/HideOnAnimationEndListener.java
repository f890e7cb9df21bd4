/*
 * Animation listener attached to AbstractListFragment's hide animation. Only the end callback
 * acts: it sets the tip panel to GONE so the panel stops taking layout space once the animation
 * finishes.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {

    final AbstractListFragment fragment;

    HideOnAnimationEndListener(AbstractListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
