/*
 * Forwards a click to openFirstAction on the SearchActivity_ given at construction, which leaves
 * search for another screen of the app.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {

    final SearchActivity_ activity;

    FirstActionClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFirstAction();
    }
}
