package com.alnedex.hmreader.common.widget;

import android.view.animation.Animation;

import com.alnedex.hmreader.common.layout.AppConfig;

/**
 * Ends the top-panel slide-in: the status bar comes back while the menu is open. It fires again
 * after the settings panel slides in, which leaves full screen off as it already is.
 * readerController must be non-null.
 */
class MenuShowAnimationListener implements Animation.AnimationListener {
    final ReadMenuView menu;

    MenuShowAnimationListener(ReadMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AppConfig.setFullScreen(menu.readerController, false);
    }
}
