/*
 * Click handler for AbstractListFragment's collapse text. It starts the hide animation on the tip
 * panel, which HideOnAnimationEndListener finishes by hiding it, and then runs onLoadSuccess.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class CollapseListener implements View.OnClickListener {

    final AbstractListFragment fragment;

    CollapseListener(AbstractListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.emptyLayout.startAnimation(fragment.hideAnimation);
        fragment.onLoadSuccess();
    }
}
