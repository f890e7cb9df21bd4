/*
 * Hands every received broadcast to the service's togglePlayPause method, ignoring the intent's
 * action and extras.
 */
package com.alnedex.hmreader.common.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayToggleReceiver extends BroadcastReceiver {

    final AudioService_ service;

    PlayToggleReceiver(AudioService_ service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.togglePlayPause();
    }
}
