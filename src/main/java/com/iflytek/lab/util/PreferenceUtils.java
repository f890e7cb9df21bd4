/*
 * Keeps app settings in one private SharedPreferences file, reached through a single shared
 * instance that is created on first use. Each getter reads a key and falls back to a fixed default
 * when the key is missing: false, -1000 or an empty string, unless the caller passes its own
 * default. Each setter writes one key and commits it at once, then returns whether the commit
 * worked. Every read and every successful write is logged with its key and value. The string
 * constants are the keys that callers pass in.
 */
package com.iflytek.lab.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.lab.IflyApplication;

/**
 * Preference工具类
 * 
 */
public class PreferenceUtils {

	private static final String TAG = PreferenceUtils.class.getName();

	public final static String APP_UNIQUE_ID = "app_unique_id";

	/**
	 * 全局变量：判断用户是否已经登陆的标签值
	 */
	public static final String APP_USER_IS_LOGIN = "app_user_is_login";
	/** 全局变量：用户ID的标签值 */
	public static final String APP_USER_ID = "app_user_id";

	/**
	 * 主播标识符Key
	 */
	public static final String ANCHOR_IDENTIFIER = "anchor_identifier";
	/**
	 * 最近浏览主播Key
	 */
	public static final String NEW_ANCHOR_NAME = "new_anchor_name";
	/**
	 * 首次浏览奇闻主播Key
	 */
	public static final String FIRST_READ = "first_read";
	/**
	 * 首次收听奇闻Key
	 */
	public static final String FIRST_LISTEN = "first_listen";
	
	/**
	 * 首次播放奇闻Key
	 */
	public static final String FIRST_LISTEN_ARTICLE = "first_listen_article";
	
	public static final String FEED_ERROR = "feed_error";
	/**
	 * 头像key
	 */
	public static final String ANCHOR_AVATAR = "anchor_avatar";

	public static final String SYSTEM_TIME_MILLIS = "system_time_millis";

	public static final String BD_PUSH_DEVICE_ID = "bd_push_device_id";
	
	/**
	 * 搜索历史key
	 */
	public static final String SEARCH_HISTORY_KEY = "search_history_key";
	
	/**
	 * 通知打开或关闭状态标记
	 */
	public static final String NOTIFICATION_OPEN_OR_CLOSE_TAG = "notification_open_or_close_tag";
	
	public static final String WARNING_WHEN_PLAY_USE_CELLULAR = "warning_when_play_use_cellular";

	private static PreferenceUtils preferenceUtils;

	private SharedPreferences sharedPreferences;

	/**
	 * The first call builds the instance, and every later call returns that same object, so all
	 * callers share one SharedPreferences handle.
	 */
	public static PreferenceUtils getInstance() {
		if (null == preferenceUtils) {
			preferenceUtils = new PreferenceUtils();
		}

		return preferenceUtils;
	}

	/**
	 * The file name is the package name plus ".settings". For a package "x.y" that gives
	 * "x.y.settings". The application object must already be available here, because the
	 * constructor asks it for the preferences.
	 */
	private PreferenceUtils() {
		String sharedPreferencesName = IflyHelper.getPackageName() + ".settings";
		sharedPreferences = IflyApplication.getApp().getSharedPreferences(
				sharedPreferencesName, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean def) {
		boolean result = sharedPreferences.getBoolean(key, def);
		Logging.d(TAG, "[GET] " + key + ":" + result);

		return result;
	}

	public int getInt(String key) {
		// -1000 marks a missing key, so a stored -1000 cannot be told apart from no value at all.
		int result = sharedPreferences.getInt(key, -1000);
		Logging.d(TAG, "[GET] " + key + ":" + result);

		return result;
	}

	public long getLong(String key) {
		// This uses the same -1000 fallback as getInt; use the two-argument overload when -1000 is
		// a real value.
		long result = sharedPreferences.getLong(key, -1000);
		Logging.d(TAG, "[GET] " + key + ":" + result);

		return result;
	}

	public long getLong(String key, long def) {
		long result = sharedPreferences.getLong(key, def);
		Logging.d(TAG, "[GET] " + key + ":" + result);

		return result;
	}

	public String getString(String key) {
		// A missing key and a stored empty string both come back as "".
		String result = sharedPreferences.getString(key, "");
		Logging.d(TAG, "[GET] " + key + ":" + result);

		return result;
	}

	public boolean putBoolean(String key, boolean value) {
		// commit() writes synchronously and returns false if the write fails. Only a successful
		// write is logged, and the caller gets that result.
		if (sharedPreferences.edit().putBoolean(key, value).commit()) {
			Logging.d(TAG, "[SAVE] " + key + ":" + value);

			return true;
		} else {

			return false;
		}
	}

	public boolean putInt(String key, int value) {
		if (sharedPreferences.edit().putInt(key, value).commit()) {
			Logging.d(TAG, "[SAVE] " + key + ":" + value);

			return true;
		} else {

			return false;
		}
	}

	public boolean putLong(String key, long value) {
		if (sharedPreferences.edit().putLong(key, value).commit()) {
			Logging.d(TAG, "[SAVE] " + key + ":" + value);

			return true;
		} else {

			return false;
		}
	}

	public boolean putString(String key, String value) {
		if (sharedPreferences.edit().putString(key, value).commit()) {
			Logging.d(TAG, "[SAVE] " + key + ":" + value);

			return true;
		} else {

			return false;
		}
	}

	public void remove(String key) {
		// The commit result is ignored here, so the caller cannot tell whether the key was
		// actually removed.
		sharedPreferences.edit().remove(key).commit();
	}
}
