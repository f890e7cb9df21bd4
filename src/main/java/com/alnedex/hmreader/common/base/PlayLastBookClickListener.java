/*
 * Fallback listener for the shortcut slot when no read or listen record applies; opens
 * BookReadActivity with a null book, the flag true and the source "from_shortcut".
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.alnedex.hmreader.app.book.controller.BookReadActivity;

class PlayLastBookClickListener implements View.OnClickListener {

    final MainBaseActivity outer;

    PlayLastBookClickListener(MainBaseActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        BookReadActivity.startBookReadMode(outer, null, true, "from_shortcut");
    }

}
