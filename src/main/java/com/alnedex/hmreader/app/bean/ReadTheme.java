/*
 * Describes a reading color theme as a name plus integer values for icons, background, text color
 * and shadow. A theme's identity is its name: equals and hashCode use only the name. getTextColor
 * resolves its stored value as a color resource through the application's resources, while the
 * other getters return their stored ints unchanged.
 */
package com.alnedex.hmreader.app.bean;

import com.alnedex.hmreader.common.base.HMApp;

public class ReadTheme {
    private String name;
    private int normalIcon;
    private int selectedIcon;
    private int background;
    private int textColor;
    private int shadowColor;

    public ReadTheme(String name, int normalIcon, int selectedIcon, int background, int textColor, int shadowColor) {
        this.name = name;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.background = background;
        this.textColor = textColor;
        this.shadowColor = shadowColor;
    }

    /**
     * Theme name constants for the name field, which is also what equality compares.
     */
    public static final String WHITE = "white";
    public static final String GREEN = "green";
    public static final String YELLOW = "yellow";
    public static final String BLUE = "blue";
    public static final String NIGHT = "night";
    public static final String DARK_BLUE = "dark_blue";

    public String getName() {
        return name;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getBackground() {
        return background;
    }

    public int getTextColor() {
        // textColor holds a color resource id, resolved against HMApp's resources on each call, so
        // setTextColor must be given an id rather than a color value.
        return HMApp.getInstance().getResources().getColor(textColor);
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof ReadTheme){
            // Compares the other theme's name with this one; the icons and colors play no part.
            return ((ReadTheme) o).getName().equals(name);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0; otherwise the hash agrees with the name-based equality.
        return name == null ? 0 : name.hashCode();
    }
}
