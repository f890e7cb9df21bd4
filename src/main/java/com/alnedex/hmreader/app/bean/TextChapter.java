/*
 * Chapter of a text book that holds its raw content and its laid-out pages, and can pass through a
 * Parcel. Chapters sort by chapterId and count as equal when chapterId and bookId match. Blankness
 * drives the page accessors: a chapter with no pages, or with only one blank page, reports zero
 * pages and returns null for any page.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本格式的
 */
public class TextChapter implements Parcelable, Comparable<TextChapter> {

    /**
     * 第一个正文章节
     */
    public static final int FIRST_CHAPTER = 1;

    private int chapterId;
    private String name;
    private String content;

    private String bookId;

    private ArrayList<ReadTextPage> pages = new ArrayList<>();

    public TextChapter() {
    }

    /**
     * Field order must match writeToParcel: chapterId, name, content, bookId, then pages.
     */
    protected TextChapter(Parcel in) {
        chapterId = in.readInt();
        name = in.readString();
        content = in.readString();
        bookId = in.readString();
        pages = in.createTypedArrayList(ReadTextPage.CREATOR);
    }

    public static final Creator<TextChapter> CREATOR = new Creator<TextChapter>() {
        @Override
        public TextChapter createFromParcel(Parcel in) {
            return new TextChapter(in);
        }

        @Override
        public TextChapter[] newArray(int size) {
            return new TextChapter[size];
        }
    };

    @Override
    public int compareTo(TextChapter another) {
        // Sign follows the chapterId difference. For example, chapter 3 against chapter 5 gives
        // -2, so sorting puts 3 first.
        return this.chapterId - another.chapterId;
    }

    public String content() {
        return content;
    }

    public void content(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TextChapter) {
            TextChapter chapter = (TextChapter) o;
            if (chapter.bookId != null) return chapter.chapterId == chapterId && chapter.bookId.equals(bookId);
            else return super.equals(o);
        }
        return super.equals(o);
    }

    /**
     * Flattens the lines of each page in order, skipping null pages and pages whose line list is
     * null.
     */
    public List<ReadTextLine> getAllLines() {
        List<ReadTextLine> allLines = new ArrayList<>();
        List<ReadTextPage> pages = pages();
        for (ReadTextPage page : pages) {
            if (page == null || page.getLines() == null) continue;
            allLines.addAll(page.getLines());
        }
        return allLines;
    }

    public String getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getName() {
        return name;
    }

    /**
     * True for a null or empty page list, or for a single page whose own isBlank is true.
     */
    public boolean isBlank() {
        return pages == null || pages.isEmpty() || (pages.size() == 1 && pages.get(0).isBlank());
    }

    public ReadTextPage page(int position) {
        // Returns null for a blank chapter. Otherwise position must lie between 0 and pageSize() -
        // 1.
        return isBlank() ? null : pages.get(position);
    }

    public int pageSize() {
        return isBlank() ? 0 : pages.size();
    }

    public ArrayList<ReadTextPage> pages() {
        return pages;
    }

    public void pages(ArrayList<ReadTextPage> pages) {
        this.pages = pages;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Chapter" + new Gson().toJson(this);
    }

    /**
     * Sums each page's totalTextCount. The list and every page in it must be non-null here.
     */
    public int totalTextCount() {
        int count = 0;
        for (ReadTextPage page : pages) {
            count += page.totalTextCount();
        }
        return count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chapterId);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(bookId);
        dest.writeTypedList(pages);
    }
}
