package com.alnedex.hmreader;

import android.content.Context;

import com.alnedex.hmreader.common.base.HMApp;
import com.iflytek.lab.util.PreferenceUtils;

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
        // PreferenceUtils keeps the settings of the app it was first made for, and that is an
        // earlier test's app: it is made again for this one.
        try {
            AppTest.reset(PreferenceUtils.class, "preferenceUtils");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
