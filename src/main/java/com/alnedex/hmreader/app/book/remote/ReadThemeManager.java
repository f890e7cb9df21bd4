/*
 * Supplies the reader's display themes. A single instance, created on first use, builds five named
 * ReadTheme entries (white, yellow, green, blue, dark_blue) the first time they are asked for and
 * keeps them. getTheme looks an entry up by name, and getNightTheme returns a separate night theme
 * that is not in that list.
 */
package com.alnedex.hmreader.app.book.remote;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ReadTheme;

import java.util.ArrayList;
import java.util.List;

public class ReadThemeManager {

    private static ReadThemeManager instance;

    private List<ReadTheme> themes;

    private ReadThemeManager() {

    }

    /**
     * Created on the first call and returned on every call after that.
     */
    public static ReadThemeManager getInstance() {
        if (instance == null) {
            instance = new ReadThemeManager();
        }
        return instance;
    }

    public ReadTheme getTheme(String name) {
        for (ReadTheme theme : getThemes()) {
            if (theme.getName().equals(name)) {
                return theme;
            }
        }
        // Unknown names, including "night" and null, fall back to the first entry, white, so the
        // order of the list decides the default.
        return getThemes().get(0);
    }

    public List<ReadTheme> getThemes() {
        // The list is built once and the same object is returned afterwards, so any change a
        // caller makes to it stays for later callers.
        if (themes != null) {
            return themes;
        }
        themes = new ArrayList<>();

        ReadTheme whiteTheme = new ReadTheme("white", R.drawable.common_bg_reading, R.drawable.reading_btn_preview_white, R.mipmap.read_bg_theme_white,
                R.color.common_device_gray, R.color.common_device_gray1);
        ReadTheme yellowTheme = new ReadTheme("yellow", R.drawable.reading_bg_bookyellow, R.drawable.reading_btn_preview_yellow, R.mipmap.read_bg_theme_yellow,
                R.color.common_device_gray3, R.color.common_device_gray2);
        ReadTheme greenTheme = new ReadTheme("green", R.drawable.reading_bg_light, R.drawable.reading_btn_preview_green, R.mipmap.read_bg_theme_green,
                R.color.common_device_gray7, R.color.common_device_gray6);
        ReadTheme blueTheme = new ReadTheme("blue", R.drawable.reading_bg_dark, R.drawable.reading_btn_preview_blue, R.mipmap.read_bg_theme_blue,
                R.color.common_device_gray9, R.color.common_device_gray8);
        ReadTheme darkBlueTheme = new ReadTheme("dark_blue", R.drawable.reading_bg_deepdark, R.drawable.reading_btn_preview_deepblue, R.mipmap.read_bg_theme_dark_blue,
                R.color.common_device_gray11, R.color.common_device_gray10);

        themes.add(whiteTheme);
        themes.add(yellowTheme);
        themes.add(greenTheme);
        themes.add(blueTheme);
        themes.add(darkBlueTheme);
        return themes;
    }

    public ReadTheme getNightTheme() {
        // Builds a new object on each call, and getTheme never finds it.
        return new ReadTheme("night", R.drawable.common_bg_reading, R.drawable.reading_btn_preview_white, R.mipmap.read_bg_night, R.color.common_device_gray4, R.color.common_color_white);
    }
}
