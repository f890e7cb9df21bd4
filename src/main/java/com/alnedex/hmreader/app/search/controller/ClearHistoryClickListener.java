/*
 * Clears the saved search history when the view is clicked, by forwarding the click to the
 * SearchActivity_ given at construction.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener{

    final SearchActivity_ activity;

    ClearHistoryClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearHistory();
    }
}
