/*
 * Parcelable record of one book chapter: a nullable Long id, the chapter id, name, two word counts
 * and the book id. Equality looks only at chapterId, so chapters of different books that share a
 * chapter id are equal. Fields are written to and read from a Parcel in one fixed order.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * text book chapters entity.
 */
public class TextChapterInfo implements Parcelable {

    /**
     * id
     */
    private Long id;

    /**
     * 书籍章节id
     */
    private int chapterId;

    /**
     * 章节名
     */
    private String name;

    /**
     * 到此章节为止的总字数
     */
    private int preChaptersSumWords;

    /**
     * 此章节总字数
     */
    private int words;

    /**
     * 书籍id
     */
    private String bookId;

    public TextChapterInfo() {
    }

    /**
     * Reads id with readValue so that a null id survives the round trip. The order id, chapterId,
     * name, preChaptersSumWords, words, bookId must stay in step with writeToParcel.
     */
    protected TextChapterInfo(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        chapterId = in.readInt();
        name = in.readString();
        preChaptersSumWords = in.readInt();
        words = in.readInt();
        bookId = in.readString();
    }

    /**
     * Stores every argument as given, with no checks; id may be null.
     */
    public TextChapterInfo(Long id, int chapterId, String name, int preChaptersSumWords, int words, String bookId) {
        this.id = id;
        this.chapterId = chapterId;
        this.name = name;
        this.preChaptersSumWords = preChaptersSumWords;
        this.words = words;
        this.bookId = bookId;
    }

    public static final Creator<TextChapterInfo> CREATOR = new Creator<TextChapterInfo>() {
        @Override
        public TextChapterInfo createFromParcel(Parcel in) {
            return new TextChapterInfo(in);
        }

        @Override
        public TextChapterInfo[] newArray(int size) {
            return new TextChapterInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        return o != null
                && o instanceof TextChapterInfo
                && ((TextChapterInfo) o).chapterId == chapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPreChaptersSumWords() {
        return preChaptersSumWords;
    }

    public int getWords() {
        return words;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreChaptersSumWords(int preChaptersSumWords) {
        this.preChaptersSumWords = preChaptersSumWords;
    }

    public void setWords(int words) {
        this.words = words;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so the boxed id may be null, unlike the int
        // fields written with writeInt.
        dest.writeValue(id);
        dest.writeInt(chapterId);
        dest.writeString(name);
        dest.writeInt(preChaptersSumWords);
        dest.writeInt(words);
        dest.writeString(bookId);
    }

}
