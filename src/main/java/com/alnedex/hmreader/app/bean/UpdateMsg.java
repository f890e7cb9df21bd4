/*
 * Parcelable description of an app update: time, version name and code, release text, a force flag
 * and a download URL. String fields start empty and the flag starts false, so an instance filled
 * only in part still carries those defaults. Values cross a Parcel in one fixed order.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateMsg implements Parcelable {

    private String updateTime = "";

    private String updateVersion = "";

    /**
     * A long, carried through the Parcel with writeLong and readLong.
     */
    private long updateVersionCode;

    private String updateContent = "";

    private boolean isForce = false;

    private String updateUrl = "";

    public UpdateMsg() {

    }

    /**
     * Order must mirror writeToParcel exactly. isForce is read as a byte, and any non-zero value
     * means true.
     */
    protected UpdateMsg(Parcel in) {
        updateTime = in.readString();
        updateVersion = in.readString();
        updateVersionCode = in.readLong();
        updateContent = in.readString();
        isForce = in.readByte() != 0;
        updateUrl = in.readString();
    }

    public static final Creator<UpdateMsg> CREATOR = new Creator<UpdateMsg>() {
        @Override
        public UpdateMsg createFromParcel(Parcel in) {
            return new UpdateMsg(in);
        }

        @Override
        public UpdateMsg[] newArray(int size) {
            return new UpdateMsg[size];
        }
    };

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public long getUpdateVersionCode() {
        return updateVersionCode;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean isForce) {
        this.isForce = isForce;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public void setUpdateVersionCode(long updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(updateTime);
        dest.writeString(updateVersion);
        dest.writeLong(updateVersionCode);
        dest.writeString(updateContent);
        // Stored as byte 1 for true and 0 for false, matching the != 0 test on read.
        dest.writeByte((byte) (isForce ? 1 : 0));
        dest.writeString(updateUrl);
    }
}
