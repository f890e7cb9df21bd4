package com.alnedex.hmreader.common.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SpeedReceiver extends BroadcastReceiver {

    final TTSService_ service;

    SpeedReceiver(TTSService_ service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, which changeSpeed takes as the default speed.
        service.changeSpeed(intent.getIntExtra("speed", 0));
    }
}
