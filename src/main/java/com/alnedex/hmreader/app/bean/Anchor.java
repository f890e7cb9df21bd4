/*
 * Holds one anchor's profile and carries it between Android components as a Parcelable. Equality
 * is decided by the identifier field alone. The Parcel constructor and writeToParcel must read and
 * write the same fields in the same order, and CREATOR rebuilds instances through that
 * constructor. The avatar getter returns a resolved address rather than the stored value.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alnedex.hmreader.common.layout.AppConfig;

/**
 * 主播
 *
 */
public class Anchor implements Parcelable {

    public static final int ANCHOR_TYPE_OLD = 0;
    public static final int ANCHOR_TYPE_NEW = 1;

    private String id;
    private String name;
    private String avatar;
    private String[] labels;
    private String identifier;
    private String summary;
    private int effect;

    public Anchor() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, avatar, labels,
     * identifier, summary. Reordering either side shifts every later value into the wrong field.
     */
    protected Anchor(Parcel in) {
        id = in.readString();
        name = in.readString();
        avatar = in.readString();
        labels = in.createStringArray();
        identifier = in.readString();
        summary = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two anchors match by identifier only, so anchors that differ in every other field still
        // count as equal. TextUtils.equals also treats two null identifiers as equal.
        return obj instanceof Anchor && TextUtils.equals(((Anchor) obj).identifier, identifier);
    }

    public String getAvatar() {
        // The stored avatar passes through AppConfig.resolveOssUrl on every read, while setAvatar
        // stores its argument unchanged.
        return AppConfig.resolveOssUrl(avatar);
    }

    public int getEffect() {
        return effect;
    }

    public String getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String[] getLabels() {
        return labels;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeStringArray(labels);
        dest.writeString(identifier);
        dest.writeString(summary);
    }

    public static final Creator<Anchor> CREATOR = new Creator<Anchor>() {
        @Override
        public Anchor createFromParcel(Parcel in) {
            return new Anchor(in);
        }

        @Override
        public Anchor[] newArray(int size) {
            return new Anchor[size];
        }
    };
}
