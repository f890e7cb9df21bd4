/*
 * Closes the search screen when the view is clicked, by forwarding the click to the
 * SearchActivity_ given at construction.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

    final SearchActivity_ activity;

    FinishClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeSearch();
    }
}
