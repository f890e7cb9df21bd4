/*
 * Owns one process-wide Timer that drives SleepTickTask each second, plus a local broadcast
 * receiver that can reset the count. elapsedSeconds is package-visible so both the task and the
 * receiver can update it. start creates the Timer and registers the receiver only when no Timer
 * exists, and stop tears both down, so the two calls go in pairs.
 */
package com.alnedex.hmreader.common.sleeptimer;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alnedex.hmreader.common.base.HMApp;

import java.util.Timer;

public class SleepTimer {
    private static SleepTimer instance;
    private SleepTickTask tickTask;
    private Timer timer;
    private boolean running = false;
    private BroadcastReceiver receiver = new TimerActionReceiver(this);
    /**
     * 已计时时间
     **/
    int elapsedSeconds = 0;

    public static SleepTimer getInstance() {
        if (instance == null) {
            instance = new SleepTimer();
        }
        return instance;
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.iflytek.ggread.action.SEED_PLAY_MEDIA_TIMER");
        LocalBroadcastManager.getInstance(HMApp.getInstance()).registerReceiver(receiver, filter);
    }

    public void start() {
        elapsedSeconds = 0;
        running = true;
        // If a Timer already exists, start only zeroes the count. The countdown restarts without
        // adding a second task or a second receiver registration.
        if (timer == null) {
            timer = new Timer();
            tickTask = new SleepTickTask(this);
            timer.schedule(tickTask, 0, 1000L);
            registerReceiver();
        }
    }

    public synchronized void stop() {
        running = false;
        if (tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Listeners are told the remaining time is 0 on every stop, including the stop made by
        // SleepTickTask at expiry.
        Intent intent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
        intent.putExtra("playTime", 0);
        LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(intent);
        if (receiver != null) {
            LocalBroadcastManager.getInstance(HMApp.getInstance()).unregisterReceiver(receiver);
        }
    }
}
