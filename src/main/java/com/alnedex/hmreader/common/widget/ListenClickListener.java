/*
 * Sends a click to startListening, which broadcasts a listen request with continue set to false.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class ListenClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    ListenClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.startListening();
    }
}
