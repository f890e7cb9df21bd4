/*
 * Finishes hiding the bottom settings panel by making the whole menu view INVISIBLE when the
 * shared hide animation ends; hideSettingsPanel attaches it just before starting that animation.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;
import android.view.animation.Animation;

class BottomPanelHideAnimationListener implements Animation.AnimationListener {
    final ReadMenuView menu;

    BottomPanelHideAnimationListener(ReadMenuView menu) {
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
        menu.setVisibility(View.INVISIBLE);
    }
}
