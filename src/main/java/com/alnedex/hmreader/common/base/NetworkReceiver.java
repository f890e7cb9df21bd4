/*
 * Handles the two local broadcasts registered in BaseActivity.onPrepare. Network loss shows a tip,
 * and a playing-state change refreshes the toolbar play animation and the last-book icon.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.hmreader.R;

class NetworkReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    NetworkReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A String switch would throw on a null action, but LocalBroadcastManager only delivers
        // intents whose action matches the registered filter.
        switch (intent.getAction()) {
            case "com.iflytek.ggread.action.NETWORK_NOT_AVAILABLE":
                activity.showToast(activity.getString(R.string.common_network_unavailable_tip));
                break;
            case "com.iflytek.ggread.action.PLAY_MEDIA_PLAYING":
                activity.updatePlayStateMenuItem();
                activity.updateLastBookPlayIcon();
                break;
        }
    }
}
