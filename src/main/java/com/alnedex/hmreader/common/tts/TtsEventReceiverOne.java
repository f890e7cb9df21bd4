/*
 * Broadcast receiver tied to one TTSService_; every broadcast it receives, whatever the intent
 * holds, calls the service's playNextByUser.
 */
package com.alnedex.hmreader.common.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TtsEventReceiverOne extends BroadcastReceiver {

    final TTSService_ service;

    TtsEventReceiverOne(TTSService_ service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context contextIn, Intent intent) {
        service.playNextByUser();
    }
}
