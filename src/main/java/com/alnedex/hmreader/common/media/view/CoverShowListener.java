/*
 * Animation listener that acts only when its animation starts, making the cover layout of its
 * AudioPlayerView visible; end and repeat do nothing.
 */
package com.alnedex.hmreader.common.media.view;

import android.view.animation.Animation;

/**
 * Starts showCover's fade-in by putting the cover back in layout.
 */
class CoverShowListener implements Animation.AnimationListener {
    final AudioPlayerView playerView;

    CoverShowListener(AudioPlayerView audioPlayerController) {
        this.playerView = audioPlayerController;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 0 is View.VISIBLE; it is set at the start so the cover is drawn during the fade-in, not
        // only after it.
        this.playerView.coverLayout.setVisibility(0);
    }
}
