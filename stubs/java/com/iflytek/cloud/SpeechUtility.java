// Stand-in for iFlytek MSC's SpeechUtility: not the vendor's code; written from this app's call
// (HMApp.createUtility). Creates the utility with the app context and the "key=value,..." params and keeps it
// as the singleton.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(context.getApplicationContext() != null ? context.getApplicationContext() : context, params);
        return utility;
    }
}
