/*
 * Shows a new, shuffled batch of hot keys when the view is clicked, by forwarding the click to the
 * SearchActivity_ given at construction.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class RefreshHotKeysClickListener implements View.OnClickListener {

    final SearchActivity_ activity;

    RefreshHotKeysClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshHotKeys();
    }
}
