/*
 * Passes the broadcast's progress extra, as a percentage, to the service's seekToPercent method;
 * an intent without extras passes 0.
 */
package com.alnedex.hmreader.common.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class SeekBarReceiver extends BroadcastReceiver {

    final AudioService_ service;

    SeekBarReceiver(AudioService_ service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        int progress = bundle.getInt("progress");
        service.seekToPercent(progress);
    }
}
