/*
 * Forwards any received broadcast to the service's requestNext method, taking nothing from the
 * intent.
 */
package com.alnedex.hmreader.common.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NextReceiver extends BroadcastReceiver {

    final AudioService_ service;

    NextReceiver(AudioService_ service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.requestNext();
    }
}
