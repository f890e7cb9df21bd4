/*
 * Lazily creates one shared object whose handler posts work to the main thread.
 */
package com.iflytek.lab.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程调度
 */
public class Dispatch {

    private static Dispatch instance;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static synchronized Dispatch getInstance() {
        if (instance == null) {
            instance = new Dispatch();
        }
        return instance;
    }

    public void postDelayedByUIThread(Runnable runnable, long delayMillis) {
        // With a delay of 0 the runnable still waits behind queued main-thread work, even when
        // posted from the main thread.
        uiHandler.postDelayed(runnable, delayMillis);
    }
}
