/*
 * Tracks the collapsing app bar's scroll offset and shows the activity's title view only while the
 * bar is fully collapsed. The current position is kept in the activity's viewHelper field, so
 * visibility changes only when the bar moves between expanded, intermediate and collapsed, not on
 * every offset callback.
 */
package com.alnedex.hmreader.app.article.controller;

import android.support.design.widget.AppBarLayout;
import android.view.View;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final ArticleAuthorActivity activity;

    AppBarOffsetListener(ArticleAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means fully expanded. Offsets go negative while collapsing, so the
        // collapsed test compares the absolute value with the scroll range: an offset of -300 with
        // a range of 300 counts as collapsed.
        if (verticalOffset == 0) {
            //Expanded
            if (activity.viewHelper != AppBarState.EXPANDED) {
                activity.viewHelper = AppBarState.EXPANDED;
                activity.titleView.setVisibility(View.GONE);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            //Collapsed
            if (activity.viewHelper != AppBarState.COLLAPSED) {
                activity.viewHelper = AppBarState.COLLAPSED;
                activity.titleView.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.viewHelper != AppBarState.INTERNEDIATE) {
                // The title is hidden only when leaving the collapsed state; coming from expanded
                // it is already gone.
                if (activity.viewHelper == AppBarState.COLLAPSED) {
                    activity.titleView.setVisibility(View.GONE);
                }
                activity.viewHelper = AppBarState.INTERNEDIATE;

            }
        }
    }
}
