/*
 * Pauses the service's TTS player when the phone rings and resumes it when the call state returns
 * to idle; the off-hook state changes nothing.
 */
package com.alnedex.hmreader.common.tts;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {

    final ListenService service;

    CallStateListener(ListenService service) {
        super();
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String number) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // pausedByUser keeps a pause the user made in force after a call ends.
                if (service.player != null && !service.pausedByUser) {
                    service.player.resume();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                if (service.player != null) {
                    service.player.pause();
                }
                break;
            default:
                break;
        }
        super.onCallStateChanged(state, number);
    }
}
