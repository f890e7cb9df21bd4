/*
 * Calls updateBottomBook on MainActivity_ for every player broadcast it receives, ignoring the
 * contents of the intent.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerReceiver extends BroadcastReceiver {

    final MainActivity_ activity;

    PlayerReceiver(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateBottomBook();
    }
}
