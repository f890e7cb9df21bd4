/*
 * Holds app-wide static state and a cached ConfigInfo of server base URLs that is read from
 * preferences and written back to them. Loading the class runs the static block, which builds the
 * cache through getConfig and fills in default hosts when no OSS URL was stored. saveConfig
 * replaces the cache and persists it, and the resolve methods prefix relative paths with the
 * cached base URLs. It also keeps a generated device id in preferences and switches an Activity
 * window in and out of fullscreen.
 */
package com.alnedex.hmreader.common.layout;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Anchor;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.app.bean.ReadTextDefine;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.prefs.ApiUrls;
import com.alnedex.hmreader.common.prefs.ReadSettings;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    /**
     * Cached configuration shared by every static method here; it is null only until getConfig or
     * saveConfig first assigns it.
     */
    private static ConfigInfo config;

    public static boolean isReady = false;
    public static int retryCount = 0;
    public static List<Anchor> anchors = new ArrayList<>();
    public static User currentUser = null;
    public static boolean isLogin = false;
    public static boolean isNightMode = false;
    public static String lastPageUrl = "";

    static {
        // getConfig runs first so config is non-null before the check. Only a blank OSS URL
        // triggers the defaults, and they change the cached object only, not the stored
        // preferences.
        getConfig();
        if (StringUtils.isBlank(config.getOss())) {
            config.setOss("http://cdn.reader.example/");
            config.setPageUrl("http://wap.reader.example/");
            config.setServiceUrl("http://api.reader.example/");
        }
    }

    public static String getUniqueId() {
        String ret = PreferenceUtils.getInstance().getString("app_unique_id");

        // The id is built only when nothing is stored yet. Each later call returns the stored
        // value unchanged.
        if (null == ret || "".equals(ret)) {
            TelephonyManager tm = null;
            if (HMApp.getInstance() != null) {
                tm = (TelephonyManager) HMApp.getInstance()
                        .getSystemService(Context.TELEPHONY_SERVICE);
            }
            // With a TelephonyManager the id is the device id, "_hm_" and the current
            // milliseconds. Without one, ret keeps the null or empty value read from preferences.
            if (tm != null) {
                ret = tm.getDeviceId() + "_hm_"
                        + System.currentTimeMillis();
            }
            if (TextUtils.isEmpty(ret)) {
                //获取设备id失败，使用时间戳代替
                ret = "hm_" + System.currentTimeMillis();
            }
            // Stored so that every later call, in this and later runs, returns the same id.
            PreferenceUtils.getInstance().putString("app_unique_id", ret);
        }
        Logging.d("getUniqueId", "getUniqueId " + ret);
        return ret;
    }

    /**
     * A blank url is returned as given, so null stays null. Otherwise the path is joined without a
     * separator: "img/a.png" becomes the OSS base followed directly by "img/a.png", so the base
     * must end with "/".
     */
    public static String resolveOssUrl(String url) {
        if (!StringUtils.isBlank(url)) {
            url = getConfig().getOss() + url;
        }
        return url;
    }

    /**
     * Same rule as resolveOssUrl, using the page base URL.
     */
    public static String resolvePageUrl(String url) {
        if (!StringUtils.isBlank(url)) {
            url = getConfig().getPageUrl() + url;
        }
        return url;
    }

    /**
     * Entering fullscreen sets FLAG_FULLSCREEN through setFlags and on the attributes, then adds
     * FLAG_LAYOUT_NO_LIMITS. Leaving clears the fullscreen bit on the attributes object returned
     * by getAttributes and clears FLAG_LAYOUT_NO_LIMITS.
     */
    public static void setFullScreen(Activity activity, boolean isFullScreen) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        if (isFullScreen) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            wlp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            wlp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Loads the reading settings, then initializes text metrics, then the API URLs, in that order,
     * with the given context.
     */
    public static void initComponents(Context context) {
        ReadSettings.load(context);
        ReadTextDefine.init(context);
        ApiUrls.init();
    }

    /**
     * Writes preferences and makes the saved config the cached one that getConfig returns.
     */
    public static void saveConfig(ConfigInfo config) {
        // The cache is replaced first, so getConfig returns this object at once. The seven values
        // written below are the same keys getConfig reads on a fresh start.
        AppConfig.config = config;
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
        preferenceUtils.putString("oss_url", config.getOss());
        preferenceUtils.putString("page_url", config.getPageUrl());
        preferenceUtils.putString("service_url", config.getServiceUrl());
        preferenceUtils.putString("share_article_url", config.getShareArticleUrl());
        preferenceUtils.putString("share_author_url", config.getShareAuthorUrl());
        preferenceUtils.putString("share_book_url", config.getShareBookUrl());
        preferenceUtils.putLong("time", config.getTime());
    }

    /**
     * Reads all seven values from preferences only on the first call. Later calls return the same
     * object even if preferences change, until saveConfig replaces it.
     */
    public static ConfigInfo getConfig() {
        if (config == null) {
            config = new ConfigInfo();
            PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
            config.setOss(preferenceUtils.getString("oss_url"));
            config.setPageUrl(preferenceUtils.getString("page_url"));
            config.setServiceUrl(preferenceUtils.getString("service_url"));
            config.setShareArticleUrl(preferenceUtils.getString("share_article_url"));
            config.setShareAuthorUrl(preferenceUtils.getString("share_author_url"));
            config.setShareBookUrl(preferenceUtils.getString("share_book_url"));
            config.setTime(preferenceUtils.getLong("time"));
        }
        return config;
    }

}
