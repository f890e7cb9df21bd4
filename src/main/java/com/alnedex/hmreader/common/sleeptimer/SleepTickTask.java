/*
 * Runs once per second on SleepTimer's Timer thread and counts elapsed seconds on the owning
 * SleepTimer. It compares them with the chosen duration, held in milliseconds in
 * AppConfig.retryCount. While time remains it broadcasts the remaining milliseconds under
 * TIME_PLAYER. Once the duration has passed it broadcasts zero, clears retryCount, announces the
 * timer's end, asks playback to pause and stops the owner. Only the durations 1200000, 2400000 and
 * 4800000 are acted on; any other value just counts.
 */
package com.alnedex.hmreader.common.sleeptimer;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.layout.AppConfig;

import java.util.TimerTask;

public class SleepTickTask extends TimerTask {
    final SleepTimer owner;

    public SleepTickTask(SleepTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The count rises before any check. The task is scheduled with no delay, so the first run
        // already reads 1.
        ++this.owner.elapsedSeconds;
        System.out.println("TimeManager  " + this.owner.elapsedSeconds);
        Intent intent;
        // 1200000 ms is 20 minutes. With 300 seconds elapsed, the remaining time broadcast is
        // 1200000 - 300000 = 900000.
        if (AppConfig.retryCount == 1200000) {
            // The test is strictly greater than, so expiry comes on the run where the count
            // reaches 1201, about 1200 seconds after start.
            if (this.owner.elapsedSeconds * 1000 > 1200000) {
                intent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
                intent.putExtra("playTime", 0);
                LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(intent);
                AppConfig.retryCount = 0;
                LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(new Intent("com.iflytek.ggread.action.TIMER_END  "));
                LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(new Intent("com.alnedex.hmreader.PLAY_PAUSE"));
                // stop sends another TIME_PLAYER with playTime 0 and unregisters the reset
                // receiver.
                this.owner.stop();
            } else {
                intent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
                intent.putExtra("playTime", 1200000 - this.owner.elapsedSeconds * 1000);
                LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(intent);
            }
        } else if (AppConfig.retryCount == 2400000) {
            if (this.owner.elapsedSeconds * 1000 > 2400000) {
                intent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
                intent.putExtra("playTime", 0);
                LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(intent);
                AppConfig.retryCount = 0;
                LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(new Intent("com.iflytek.ggread.action.TIMER_END  "));
                LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(new Intent("com.alnedex.hmreader.PLAY_PAUSE"));
                this.owner.stop();
            } else {
                intent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
                intent.putExtra("playTime", 2400000 - this.owner.elapsedSeconds * 1000);
                LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(intent);
            }
        } else if (AppConfig.retryCount == 4800000) {
            if (this.owner.elapsedSeconds * 1000 > 4800000) {
                intent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
                intent.putExtra("playTime", 0);
                LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(intent);
                AppConfig.retryCount = 0;
                LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(new Intent("com.iflytek.ggread.action.TIMER_END  "));
                LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(new Intent("com.alnedex.hmreader.PLAY_PAUSE"));
                this.owner.stop();
            } else {
                intent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
                intent.putExtra("playTime", 4800000 - this.owner.elapsedSeconds * 1000);
                LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(intent);
            }
        }

    }
}
