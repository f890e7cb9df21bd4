/*
 * Clears the search text when the view is clicked, by forwarding the click to the SearchActivity_
 * given at construction.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final SearchActivity_ activity;

    ClearClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearInput();
    }
}
