/*
 * Broadcast receiver tied to one BrowseHistoryActivity_; for any intent it is registered for, it
 * asks that activity to refresh its list through notifyChanged and ignores the intent's contents.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BrowseHistoryReceiver extends BroadcastReceiver {

    final BrowseHistoryActivity_ browseActivity;

    BrowseHistoryReceiver(BrowseHistoryActivity_ browseActivity) {
        this.browseActivity = browseActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        browseActivity.notifyChanged();
    }
}
