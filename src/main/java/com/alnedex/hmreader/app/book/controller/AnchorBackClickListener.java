/*
 * Click listener that sends every tap on its view to goBack on the AnchorActivity_ it was built
 * with.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class AnchorBackClickListener implements View.OnClickListener {
    final AnchorActivity_ activity;

    AnchorBackClickListener(AnchorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
