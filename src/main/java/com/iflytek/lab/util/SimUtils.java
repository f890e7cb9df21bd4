/*
 * Reads SIM readiness and the device and subscriber ids from TelephonyManager, fetched anew from
 * the given context on each call. The id getters need phone-state permission.
 */
package com.iflytek.lab.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtils {

    public static boolean isSimReady(Context context) {
        return manager(context).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getImei(Context context) {
        return manager(context).getDeviceId();
    }

    public static String getImsi(Context context) {
        return manager(context).getSubscriberId();
    }

    private static TelephonyManager manager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
