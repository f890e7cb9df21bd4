/*
 * Calls the service's closeService method whenever any broadcast arrives, whatever its action or
 * extras.
 */
package com.alnedex.hmreader.common.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopReceiver extends BroadcastReceiver {

    final AudioService_ service;

    StopReceiver(AudioService_ service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.closeService();
    }
}
