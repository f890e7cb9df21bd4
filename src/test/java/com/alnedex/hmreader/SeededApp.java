package com.alnedex.hmreader;

import android.content.Context;

import com.alnedex.hmreader.common.base.HMApp;

/**
 * The app as installed on a device whose settings point it at the stand-in server on this machine:
 * the service, oss and page bases that AppConfig reads are written before HMApp starts.
 */
public class SeededApp extends HMApp {

    static final String SERVER = "http://localhost:18080/";

    @Override
    public void onCreate() {
        getSharedPreferences(getPackageName() + ".settings", Context.MODE_PRIVATE).edit()
                .putString("service_url", SERVER)
                .putString("oss_url", SERVER + "oss/")
                .putString("page_url", SERVER + "page/")
                .commit();
        super.onCreate();
    }
}
