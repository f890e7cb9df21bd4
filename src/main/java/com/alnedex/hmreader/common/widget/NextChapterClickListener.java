/*
 * Sends a click to showNextChapter, which asks for the next chapter by local broadcast.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class NextChapterClickListener implements View.OnClickListener {
    final ReadMenuView_ menu;

    NextChapterClickListener(ReadMenuView_ menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.showNextChapter();
    }
}
