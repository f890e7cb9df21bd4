/*
 * Forwards every received broadcast to the service's requestPrevious method, with no data taken
 * from the intent.
 */
package com.alnedex.hmreader.common.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PreviousReceiver extends BroadcastReceiver {

    final AudioService_ service;

    PreviousReceiver(AudioService_ service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.requestPrevious();
    }
}
