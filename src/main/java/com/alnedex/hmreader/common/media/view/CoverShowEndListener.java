package com.alnedex.hmreader.common.media.view;

import android.view.animation.Animation;

/**
 * Starts hideCover's fade-in of the lyrics area by putting it back in layout.
 */
class CoverShowEndListener implements Animation.AnimationListener {
    final AudioPlayerView playerView;

    CoverShowEndListener(AudioPlayerView audioPlayerController) {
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
        this.playerView.placeholderLayout.setVisibility(0);
    }
}
