/*
 * Describes one audio chapter of an audiobook and carries it between Android components as a
 * Parcelable. Identity rests on chapterId alone: equals and hashCode both use it, so sets and maps
 * treat chapters with the same chapterId as one, whatever their database id. The absolute URL
 * methods resolve the stored audio and lrc addresses when called, while the plain getters return
 * them as stored.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.hmreader.common.layout.AppConfig;

/**
 * 这是有声读物中的某篇文章
 */
public class AudioChapter implements Parcelable {

    /**
     * Boxed so it can stay null before the chapter has a database id; writeValue and readValue
     * keep that null across a parcel.
     */
    private Long id;
    private int chapterId;
    private String name;
    private String audioUrl;
    private String lrcUrl;
    /**
     * 时长
     */
    private String duration;
    /**
     * 大小
     */
    private String size;
    private int startTextChapterId;
    private int endTextChapterId;
    private String startTextChapterOffset;
    private String endTextChapterOffset;
    private String bookId;


    public AudioChapter() {
    }

    public AudioChapter(Long id, int chapterId, String name, String audioUrl, String lrcUrl, String duration, String size, int startTextChapterId, int endTextChapterId, String startTextChapterOffset, String endTextChapterOffset, String bookId) {
        this.id = id;
        this.chapterId = chapterId;
        this.name = name;
        this.audioUrl = audioUrl;
        this.lrcUrl = lrcUrl;
        this.duration = duration;
        this.size = size;
        this.startTextChapterId = startTextChapterId;
        this.endTextChapterId = endTextChapterId;
        this.startTextChapterOffset = startTextChapterOffset;
        this.endTextChapterOffset = endTextChapterOffset;
        this.bookId = bookId;
    }

    protected AudioChapter(Parcel in) {
        // readValue with Long's class loader restores either a Long or null, matching writeValue
        // in writeToParcel.
        id = (Long) in.readValue(Long.class.getClassLoader());
        chapterId = in.readInt();
        name = in.readString();
        audioUrl = in.readString();
        lrcUrl = in.readString();
        duration = in.readString();
        size = in.readString();
        startTextChapterId = in.readInt();
        endTextChapterId = in.readInt();
        startTextChapterOffset = in.readString();
        endTextChapterOffset = in.readString();
        bookId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must mirror the Parcel constructor. The int fields go through writeInt,
        // so chapterId and the text chapter ids always arrive as numbers, never null.
        dest.writeValue(id);
        dest.writeInt(chapterId);
        dest.writeString(name);
        dest.writeString(audioUrl);
        dest.writeString(lrcUrl);
        dest.writeString(duration);
        dest.writeString(size);
        dest.writeInt(startTextChapterId);
        dest.writeInt(endTextChapterId);
        dest.writeString(startTextChapterOffset);
        dest.writeString(endTextChapterOffset);
        dest.writeString(bookId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches on chapterId only; name, URLs, id and bookId are ignored. For example, two
        // chapters with chapterId 7 but different audioUrl values are equal.
        return obj instanceof AudioChapter && ((AudioChapter) obj).chapterId == this.chapterId;
    }

    @Override
    public int hashCode() {
        // Returns chapterId so that equal chapters hash alike, as HashMap and HashSet require.
        return chapterId;
    }

    public static final Creator<AudioChapter> CREATOR = new Creator<AudioChapter>() {
        @Override
        public AudioChapter createFromParcel(Parcel in) {
            return new AudioChapter(in);
        }

        @Override
        public AudioChapter[] newArray(int size) {
            return new AudioChapter[size];
        }
    };

    public String absoluteAudioUrl() {
        // Passes the stored audioUrl through AppConfig.resolveOssUrl, whereas getAudioUrl returns
        // the unresolved value.
        return AppConfig.resolveOssUrl(this.audioUrl);
    }

    public String absoluteLrcUrl() {
        // Resolves lrcUrl the same way; getLrcUrl returns it as stored.
        return AppConfig.resolveOssUrl(this.lrcUrl);
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getDuration() {
        return duration;
    }

    public int getEndTextChapterId() {
        return endTextChapterId;
    }

    public String getEndTextChapterOffset() {
        return endTextChapterOffset;
    }

    public Long getId() {
        return id;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public int getStartTextChapterId() {
        return startTextChapterId;
    }

    public String getStartTextChapterOffset() {
        return startTextChapterOffset;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndTextChapterId(int endTextChapterId) {
        this.endTextChapterId = endTextChapterId;
    }

    public void setEndTextChapterOffset(String endTextChapterOffset) {
        this.endTextChapterOffset = endTextChapterOffset;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStartTextChapterId(int startTextChapterId) {
        this.startTextChapterId = startTextChapterId;
    }

    public void setStartTextChapterOffset(String startTextChapterOffset) {
        this.startTextChapterOffset = startTextChapterOffset;
    }
}
