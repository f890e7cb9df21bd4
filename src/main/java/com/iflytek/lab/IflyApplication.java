/*
 * Application subclass that stores itself in a static field and calls Dispatch.getInstance() at
 * startup.
 */
package com.iflytek.lab;

import android.app.Application;

import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.Logging;

public class IflyApplication extends Application {
    private static final String TAG = IflyApplication.class.getName();

    private static IflyApplication app;

    public static IflyApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        Logging.d(TAG, "onCreate()");

        super.onCreate();

        // getApp returns null until this assignment has run.
        app = this;
        Dispatch.getInstance();
    }
}
