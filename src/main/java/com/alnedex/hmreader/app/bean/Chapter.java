/*
 * Holds one table-of-contents entry whose type string picks which of its two payloads,
 * audioChapter or textChapter, applies, and lets the entry travel through a Parcel. writeToParcel
 * and the Parcel constructor must handle type, audioChapter and textChapter in the same order.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 目录中的一项：type "2" 为音频章节，"1" 为文字章节
 */
public class Chapter implements Parcelable {

    private String type;
    private AudioChapter audioChapter;
    private TextChapterInfo textChapter;

    public Chapter() {}

    /**
     * Reads fields in exactly the order writeToParcel wrote them; the class loaders let
     * readParcelable rebuild the nested AudioChapter and TextChapterInfo objects, and a payload
     * written as null comes back as null.
     */
    protected Chapter(Parcel in) {
        type = in.readString();
        audioChapter = in.readParcelable(AudioChapter.class.getClassLoader());
        textChapter = in.readParcelable(TextChapterInfo.class.getClassLoader());
    }

    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel in) {
            return new Chapter(in);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeParcelable(audioChapter, flags);
        dest.writeParcelable(textChapter, flags);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AudioChapter getAudioChapter() {
        return audioChapter;
    }

    public void setAudioChapter(AudioChapter audioChapter) {
        this.audioChapter = audioChapter;
    }

    public TextChapterInfo getTextChapter() {
        return textChapter;
    }

    public void setTextChapter(TextChapterInfo textChapter) {
        this.textChapter = textChapter;
    }
}
