/*
 * Static helpers for device, package and network facts, plus a few small actions: copying to the
 * clipboard, launching another app's activity, and formatting word counts and update times for
 * display. Package facts come from IflyApplication.getApp(), so those calls need the application
 * object to exist. The network, clipboard and launch calls use the Context passed in. The class
 * holds no state beyond the fixed channel value, and a missing own package yields "" or 0 rather
 * than an exception.
 */
package com.iflytek.lab.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.iflytek.lab.IflyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用、设备与网络的常用方法
 */
public class IflyHelper {

    private static final String CHANNEL = "2";

    public static boolean isConnectNetwork(Context context) {
        NetworkInfo info = networkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnect(Context context) {
        NetworkInfo info = networkInfo(context);
        // Only the active network counts, so Wi-Fi that is up but is not the active connection
        // reports false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo networkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager becomes a null NetworkInfo, which both callers treat as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static String getPackageName() {
        return IflyApplication.getApp().getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        try {
            return IflyApplication.getApp().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The distribution channel id, the one that requests send as channelId.
     */
    public static String getChannel() {
        return CHANNEL;
    }

    public static String getOSmanufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOSType() {
        return Build.MODEL;
    }

    public static String getOSVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the activity from a non-Activity context such as the
     * application. An unknown package or class makes startActivity throw
     * ActivityNotFoundException.
     */
    public static void openOtherApp(Context context, String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A word count as "N字" below ten thousand, else "N.N万字".
     */
    public static String wordsToWanUnit(String words) {
        // words must hold a decimal integer, with surrounding whitespace allowed, or parseLong
        // throws NumberFormatException. For example, "12345" divides to 1.2345 and prints as
        // 1.2万字, and 19999 rounds up to 2.0万字.
        long count = Long.parseLong(words.trim());
        if (count < 10000) {
            return count + "字";
        }
        return String.format(Locale.CHINA, "%.1f万字", count / 10000f);
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as how long ago it was: 刚刚, N分钟前, N小时前, N天前 within a month, else the date.
     */
    public static String updateTimeMsg(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (Exception e) {
            // Any parse failure, a null time included, hands back the input as given, or "" for
            // null.
            return time == null ? "" : time;
        }
        // Whole minutes since the time, truncated, and a future time gives a negative count that
        // falls into 刚刚. For example, 150 minutes gives 150 / 60 = 2, so 2小时前, and 2880 minutes
        // gives 2天前.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            return minutes / (60 * 24) + "天前";
        }
        // From 30 days (43200 minutes) on, only the date is shown, in the device's default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
