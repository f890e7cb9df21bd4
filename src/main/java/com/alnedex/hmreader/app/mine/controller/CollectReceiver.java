/*
 * Broadcast receiver tied to one CollectActivity_; every broadcast it receives, whatever the
 * intent holds, makes that activity refresh its list through notifyChanged.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CollectReceiver extends BroadcastReceiver {

    final CollectActivity_ collectActivity;

    CollectReceiver(CollectActivity_ collectActivity) {
        this.collectActivity = collectActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        collectActivity.notifyChanged();
    }
}
