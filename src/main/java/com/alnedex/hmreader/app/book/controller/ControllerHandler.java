/*
 * Handler that calls startClock on the activity for every message, whatever the message holds, as
 * long as the activity is still reachable and not destroyed.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ControllerHandler extends Handler {

    /**
     * Held weakly so that queued messages do not keep the activity reachable.
     */
    private final WeakReference<BookReadActivity> controllerRef;


    ControllerHandler(BookReadActivity controller) {
        controllerRef = new WeakReference<>(controller);
    }

    @Override
    public void handleMessage(Message msg) {
        BookReadActivity controller = controllerRef.get();
        if (controller != null && !controller.isDestroyed()) {
            controller.startClock();
        }
    }
}
