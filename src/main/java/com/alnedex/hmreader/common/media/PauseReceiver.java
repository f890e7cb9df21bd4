/*
 * Calls the service's pausePlayer on any received broadcast, ignoring the intent's action and
 * extras.
 */
package com.alnedex.hmreader.common.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PauseReceiver extends BroadcastReceiver {

    final AudioService_ service;

    PauseReceiver(AudioService_ service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.pausePlayer();
    }
}
