/*
 * Completes the switch from top panel to bottom panel: when the top panel's hide animation ends,
 * the top panel and the overlay image become INVISIBLE while the menu itself stays shown.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;
import android.view.animation.Animation;

class PanelHideAnimationListener implements Animation.AnimationListener {
    final ReadMenuView menu;

    PanelHideAnimationListener(ReadMenuView menu) {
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
        menu.topPanel.setVisibility(View.INVISIBLE);
        menu.menuOverlay.setVisibility(View.INVISIBLE);
    }
}
