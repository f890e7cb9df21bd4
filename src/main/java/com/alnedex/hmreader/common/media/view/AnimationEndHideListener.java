/*
 * Animation listener that acts only when its animation ends, hiding the cover layout of the
 * AudioPlayerView it was built with; start and repeat do nothing.
 */
package com.alnedex.hmreader.common.media.view;

import android.view.animation.Animation;

/**
 * Ends hideCover's fade-out by removing the cover from layout.
 */
class AnimationEndHideListener implements Animation.AnimationListener {
    final AudioPlayerView playerView;

    AnimationEndHideListener(AudioPlayerView audioPlayerController) {
        this.playerView = audioPlayerController;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // 8 is View.GONE, so the cover also stops taking space and taps.
        this.playerView.coverLayout.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
