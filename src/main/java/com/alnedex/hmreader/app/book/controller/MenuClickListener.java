/*
 * Click handler that calls hideGuide on the activity for any clicked view.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final BookReadActivity_ activity;

    MenuClickListener(BookReadActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideGuide();
    }

}
