/*
 * Turns any broadcast it receives into a stopSelfService call on the service it was built with.
 */
package com.alnedex.hmreader.common.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopReceiver extends BroadcastReceiver{

    final TTSService_ service;

    StopReceiver(TTSService_ service){
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.stopSelfService();
    }

}
