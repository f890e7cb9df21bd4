/*
 * Turns a MSG_PREPARING message into a player-preparing broadcast. ListenService posts it one
 * second after asking for speech, or at once from restartPlayback, and removes it when speech
 * begins or resumes, so a prompt start sends nothing.
 */
package com.alnedex.hmreader.common.tts;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.lab.util.Logging;

class PreparingHandler extends Handler{

    final ListenService service;

    PreparingHandler(ListenService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case ListenService.MSG_PREPARING:
                Intent intent = new Intent("com.alnedex.hmreader.PLAYER_PREPARING");
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_PREPARING");
                break;
            default:
                break;
        }

    }
}
