/*
 * Describes one bottom tab and can pass between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move the same five fields, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 底部Tab，来自 assets/tab.json
 */
public class TabInfo implements Parcelable {

    private int id;
    private String name;
    private String background;
    /**
     * Stored as an int, not a boolean, and written with writeInt, as textShow is.
     */
    private int show;
    private int textShow;

    /**
     * Leaves the ints at 0 and the strings null, for code that fills the fields through the
     * setters.
     */
    public TabInfo() {}

    /**
     * Reads in the exact order that writeToParcel writes: id, name, background, show, textShow.
     * Reordering either side makes the later fields take the wrong values.
     */
    protected TabInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        background = in.readString();
        show = in.readInt();
        textShow = in.readInt();
    }

    public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
        @Override
        public TabInfo createFromParcel(Parcel in) {
            return new TabInfo(in);
        }

        @Override
        public TabInfo[] newArray(int size) {
            return new TabInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(background);
        dest.writeInt(show);
        dest.writeInt(textShow);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getTextShow() {
        return textShow;
    }

    public void setTextShow(int textShow) {
        this.textShow = textShow;
    }
}
