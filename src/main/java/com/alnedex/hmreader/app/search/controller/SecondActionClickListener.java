/*
 * Forwards a click to openSecondAction on the SearchActivity_ given at construction, which leaves
 * search for another screen of the app.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener{

    final SearchActivity_ activity;

    SecondActionClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSecondAction();
    }
}
