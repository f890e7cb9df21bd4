/*
 * Listens for the SEED_PLAY_MEDIA_TIMER local broadcast registered by SleepTimer and zeroes the
 * owner's elapsed count. The current countdown then starts again from its full duration.
 */
package com.alnedex.hmreader.common.sleeptimer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimerActionReceiver extends BroadcastReceiver {
    final SleepTimer owner;

    TimerActionReceiver(SleepTimer owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch(intent.getAction()) {
            case "com.iflytek.ggread.action.SEED_PLAY_MEDIA_TIMER":
                owner.elapsedSeconds = 0;
        }
    }
}
