/*
 * Holds the reader's display settings in static fields and persists them to a SharedPreferences
 * file named after the package. load must run first: it fills every field from preferences, picks
 * the night or named theme, and builds the shared text Paint whose size and color setters later
 * update. Each setter stores its value and calls save, which writes every field back at once.
 * Brightness, font size, flip mode and theme skip both steps when the value is unchanged.
 */
package com.alnedex.hmreader.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bean.ReadTheme;
import com.alnedex.hmreader.app.book.remote.ReadThemeManager;
import com.alnedex.hmreader.common.base.HMApp;

/**
 * 阅读设置
 */
public class ReadSettings {

    /**
     * These defaults equal the ones load uses for missing keys; theme and textPaint stay null
     * until load runs.
     */
    private static int fontSize = 25;
    private static ReadTheme theme;
    private static float brightness = 0.5f;
    private static boolean useSystemBrightness = true;
    private static boolean systemFontEnabled = false;
    private static String systemFontName = "";
    private static String systemFontPath = "";
    private static Paint textPaint;
    private static int flipMode = 0;
    private static boolean volumeKeyControl = true;

    public static ReadTheme getTheme() {
        return theme;
    }

    public static void setBrightness(float brightness) {
        if (ReadSettings.brightness != brightness) {
            ReadSettings.brightness = brightness;
            save();
        }
    }

    /**
     * Needs load to have run, since textPaint is null before that. The paint size is fontSize*2/3
     * in integer math, then scaled by scaledDensity: for 25 at density 2.0, 50/3 gives 16, times
     * 2.0 gives 32.
     */
    public static void setFontSize(int param) {
        if (ReadSettings.fontSize != param) {
            ReadSettings.fontSize = param;
            int size = (int) (ReadSettings.getFontSize() * 2 / 3 * HMApp.getInstance().getResources().getDisplayMetrics().scaledDensity);
            textPaint.setTextSize(size);
            save();
        }
    }

    public static void load(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(ReadSettings.getPreferenceName(), Context.MODE_PRIVATE);
        String themeName = preferences.getString("theme", "white");
        int fontSize = preferences.getInt("font_size", 25);
        // night_mode takes precedence over the theme key, which save leaves holding the last day
        // theme while night mode is on.
        if (preferences.getBoolean("night_mode", false)) {
            ReadSettings.theme = ReadThemeManager.getInstance().getNightTheme();
        }
        else {
            ReadSettings.theme = ReadThemeManager.getInstance().getTheme(themeName);
        }
        ReadSettings.fontSize = fontSize;
        ReadSettings.systemFontEnabled = preferences.getBoolean("SYSTEM_FONT_TAG", false);
        ReadSettings.systemFontName = preferences.getString("SYSTEM_FONT_NAME", "");
        systemFontPath = preferences.getString("SYSTEM_FONT_ROAD", "");
        ReadSettings.flipMode = preferences.getInt("flip_mode", 0);
        float brightness = preferences.getFloat("brightness", 0.5f);
        ReadSettings.brightness = brightness;
        ReadSettings.useSystemBrightness = preferences.getBoolean("use_system_brightness", true);
        ReadSettings.volumeKeyControl = preferences.getBoolean("volume_key_control", true);

        // A new Paint is made on every load, so a Paint fetched earlier through getTextPaint keeps
        // its old size and color.
        ReadSettings.textPaint = new Paint();
        textPaint.setAntiAlias(true);
        int size = (int) (ReadSettings.getFontSize() * 2 / 3 * HMApp.getInstance().getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextSize(size);
        textPaint.setColor(ReadSettings.theme.getTextColor());
    }

    /**
     * Compares by name with the current theme, so load must have run. The name "night" maps to the
     * night theme; any other name goes to ReadThemeManager.getTheme.
     */
    public static void setTheme(String name) {
        if (!ReadSettings.theme.getName().equals(name)) {
            if ("night".equals(name)) {
                ReadSettings.theme = ReadThemeManager.getInstance().getNightTheme();
            }
            else {
                ReadSettings.theme = ReadThemeManager.getInstance().getTheme(name);
            }
            ReadSettings.textPaint.setColor(ReadSettings.theme.getTextColor());
            save();
        }
    }

    public static void setSystemFontEnabled(boolean param) {
        ReadSettings.systemFontEnabled = param;
        save();
    }

    /**
     * Reads the stored key, not the current theme, so during night mode it returns the last day
     * theme name, or "white" if none was saved.
     */
    public static String getThemeName() {
        SharedPreferences sharedPreferences = HMApp.getInstance().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString("theme", "white");
    }

    public static void setFlipMode(int mode) {
        if (ReadSettings.flipMode != mode) {
            ReadSettings.flipMode = mode;
            save();
        }
    }

    public static void setSystemFontPath(String systemFontPath) {
        ReadSettings.systemFontPath = systemFontPath;
        save();
    }

    public static void setUseSystemBrightness(boolean param) {
        ReadSettings.useSystemBrightness = param;
        save();
    }

    public static String getSystemFontPath() {
        return systemFontPath;
    }

    public static void setSystemFontName(String name) {
        ReadSettings.systemFontName = name;
        save();
    }

    public static String getSystemFontName() {
        return systemFontName;
    }

    public static boolean isSystemFontEnabled() {
        return systemFontEnabled;
    }

    public static float getBrightness() {
        return brightness;
    }

    public static boolean isUseSystemBrightness() {
        return useSystemBrightness;
    }

    public static int getFontSize() {
        return fontSize;
    }

    public static boolean isVolumeKeyControl() {
        return volumeKeyControl;
    }

    public static Paint getTextPaint() {
        return textPaint;
    }

    public static int getFlipMode() {
        return flipMode;
    }

    /**
     * Writes nothing while theme is null, as before load. In night mode only night_mode is set and
     * the theme key is left alone, so the day theme survives a switch back; font and
     * auto_switch_theme are always written as "" and false.
     */
    private static void save() {
        if (null != theme) {
            SharedPreferences prefs = HMApp.getInstance().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if (ReadThemeManager.getInstance().getNightTheme().equals(theme)) {
                editor.putBoolean("night_mode", true);
            }
            else {
                editor.putBoolean("night_mode", false);
                editor.putString("theme", ReadSettings.theme.getName());
            }

            editor.putInt("font_size", ReadSettings.fontSize);
            editor.putInt("flip_mode", ReadSettings.flipMode);
            editor.putString("font", "");
            editor.putBoolean("SYSTEM_FONT_TAG", ReadSettings.systemFontEnabled);
            editor.putString("SYSTEM_FONT_NAME", ReadSettings.systemFontName);
            editor.putString("SYSTEM_FONT_ROAD", ReadSettings.systemFontPath);
            editor.putFloat("brightness", ReadSettings.brightness);
            editor.putBoolean("use_system_brightness", ReadSettings.useSystemBrightness);
            editor.putBoolean("auto_switch_theme", false);
            editor.putBoolean("volume_key_control", volumeKeyControl);

            editor.apply();
        }
    }

    /**
     * Used by load, save and getThemeName, so all three use the same file.
     */
    private static String getPreferenceName() {
        return IflyHelper.getPackageName() + ".read_settings";
    }

}
