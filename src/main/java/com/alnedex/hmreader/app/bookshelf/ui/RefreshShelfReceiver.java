/*
 * Reloads the shelf on the screen whenever a broadcast matching the screen's refresh filter is
 * received; the intent contents are not read.
 */
package com.alnedex.hmreader.app.bookshelf.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshShelfReceiver extends BroadcastReceiver {
    final BookshelfScreen screen;

    RefreshShelfReceiver(BookshelfScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.screen.refreshData();
    }
}
