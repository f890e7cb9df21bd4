/*
 * Records one downloaded audio item with its outer id, title, subtitle, thumbnail, type, last
 * download time and visibility flag, and carries it between components as a Parcelable. The Parcel
 * constructor and writeToParcel share one field order. The thumbnail has a resolving accessor
 * alongside its raw getter.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.hmreader.common.layout.AppConfig;

/**
 * Description: 下载有声读物记录
 */

public class AudioDownloadRecord implements Parcelable {

    /**
     * Boxed so a record without an id stays null; readValue and writeValue keep that null across a
     * parcel.
     */
    private Long id;
    private String outerId;
    private String outerTitle;
    private String outerSubtitle;
    private String outerThumb;
    private String outerType;
    /**
     * Kept as a primitive long, so a record whose time was never set reads as 0.
     */
    private long lastDownloadTime;//上次下载时间
    private boolean visibility;


    public AudioDownloadRecord() {
    }

    public AudioDownloadRecord(Long id, String outerId, String outerTitle, String outerSubtitle, String outerThumb, String outerType, long lastDownloadTime, boolean visibility) {
        this.id = id;
        this.outerId = outerId;
        this.outerTitle = outerTitle;
        this.outerSubtitle = outerSubtitle;
        this.outerThumb = outerThumb;
        this.outerType = outerType;
        this.lastDownloadTime = lastDownloadTime;
        this.visibility = visibility;
    }

    protected AudioDownloadRecord(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        outerId = in.readString();
        outerTitle = in.readString();
        outerSubtitle = in.readString();
        outerThumb = in.readString();
        outerType = in.readString();
        lastDownloadTime = in.readLong();
        // The flag travels as a single byte, and any nonzero byte reads as true.
        visibility = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(outerId);
        dest.writeString(outerTitle);
        dest.writeString(outerSubtitle);
        dest.writeString(outerThumb);
        dest.writeString(outerType);
        dest.writeLong(lastDownloadTime);
        // Writes 1 for true and 0 for false, matching the nonzero check in the Parcel constructor.
        dest.writeByte((byte) (visibility ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioDownloadRecord> CREATOR = new Creator<AudioDownloadRecord>() {
        @Override
        public AudioDownloadRecord createFromParcel(Parcel in) {
            return new AudioDownloadRecord(in);
        }

        @Override
        public AudioDownloadRecord[] newArray(int size) {
            return new AudioDownloadRecord[size];
        }
    };

    public String absoluteOuterThumb() {
        // Resolves outerThumb through AppConfig.resolveOssUrl, whereas getOuterThumb returns it as
        // stored.
        return AppConfig.resolveOssUrl(this.outerThumb);
    }

    public Long getId() {
        return id;
    }

    public long getLastDownloadTime() {
        return lastDownloadTime;
    }

    public String getOuterId() {
        return outerId;
    }

    public String getOuterSubtitle() {
        return outerSubtitle;
    }

    public String getOuterThumb() {
        return outerThumb;
    }

    public String getOuterTitle() {
        return outerTitle;
    }

    public String getOuterType() {
        return outerType;
    }

    /**
     * getVisibility and isVisibility both return the same visibility field.
     */
    public boolean getVisibility() {
        return visibility;
    }
    public boolean isVisibility() {
        return visibility;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastDownloadTime(long lastDownloadTime) {
        this.lastDownloadTime = lastDownloadTime;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public void setOuterSubtitle(String outerSubtitle) {
        this.outerSubtitle = outerSubtitle;
    }

    public void setOuterThumb(String outerThumb) {
        this.outerThumb = outerThumb;
    }

    public void setOuterTitle(String outerTitle) {
        this.outerTitle = outerTitle;
    }

    public void setOuterType(String outerType) {
        this.outerType = outerType;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
}
