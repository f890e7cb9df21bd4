/*
 * Finishes hiding the player: when the controls exit animation started by setBuffering(false)
 * ends, it hides the whole view and switches the activity to full screen.
 */
package com.alnedex.hmreader.common.media.view;

import android.app.Activity;
import android.view.animation.Animation;

import com.alnedex.hmreader.common.layout.AppConfig;

class HideAnimationListener implements Animation.AnimationListener {
    final AudioPlayerView playerView;

    HideAnimationListener(AudioPlayerView audioPlayerController) {
        this.playerView = audioPlayerController;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        this.playerView.setVisibility(8);
        // Needs the player's context to be an Activity.
        AppConfig.setFullScreen((Activity) this.playerView.context, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
