// Stand-in for iFlytek's FlowerCollector analytics: not the vendor's code; written from this app's calls
// (BaseActivity.onResume/onPause). No analytics are collected here; both calls do nothing.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
