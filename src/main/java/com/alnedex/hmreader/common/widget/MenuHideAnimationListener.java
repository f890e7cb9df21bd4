/*
 * Completes the animated close of hideMenu: when the top panel's hide animation ends, the whole
 * menu leaves the layout as GONE.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;
import android.view.animation.Animation;

import com.alnedex.hmreader.common.layout.AppConfig;

class MenuHideAnimationListener implements Animation.AnimationListener {
    final ReadMenuView menu;

    MenuHideAnimationListener(ReadMenuView menu) {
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
        menu.setVisibility(View.GONE);
        // Full screen is restored only after the animation, so the system bars stay while the
        // panel slides away.
        AppConfig.setFullScreen(menu.readerController, true);
    }
}
