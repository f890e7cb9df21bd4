/*
 * Hides the placeholder layout when a cover animation ends, so the panel stays hidden once
 * showCover has animated the cover in.
 */
package com.alnedex.hmreader.common.media.view;

import android.view.animation.Animation;

class CoverHideListener implements Animation.AnimationListener {
    final AudioPlayerView playerView;

    CoverHideListener(AudioPlayerView audioPlayerController) {
        this.playerView = audioPlayerController;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // Runs once per run of the animation it is attached to.
        this.playerView.placeholderLayout.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
