/*
 * Records a reading position in a book: the chapter by index and name, an offset within that
 * chapter, that chapter's total length, a label, and the time it was added. The no-argument
 * constructor leaves id and the strings null and the numbers at 0; the other constructor sets
 * every field at once. Getters and setters do no checking, so any relation between offset and
 * total is up to callers. toString writes the class name followed by the object as JSON.
 */
package com.alnedex.hmreader.app.bean;

import com.google.gson.Gson;

/**
 * 书签
 */
public class Bookmark {
    /**
     * Nullable Long, so "no id assigned yet" is kept apart from any numeric id.
     */
    private Long id;
    /**
     * 书id
     */
    private String bookId;

    /**
     * 章节索引
     */
    private int chapterIndex;

    /**
     * 章节名
     */
    private String chapterName;

    /**
     * 偏移
     */
    private int offset;

    /**
     * 每章总长
     */
    private int total;

    /**
     * 书签label
     */
    private String label;

    /**
     * 加入时间
     */
    private long addTime;

    public Bookmark() {
    }

    /**
     * Arguments follow the field declaration order; chapterIndex, offset and total are all ints,
     * so passing two of them in swapped positions still compiles.
     */
    public Bookmark(Long id, String bookId, int chapterIndex, String chapterName,
            int offset, int total, String label, long addTime) {
        this.id = id;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.chapterName = chapterName;
        this.offset = offset;
        this.total = total;
        this.label = label;
        this.addTime = addTime;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public String getBookId() {
        return this.bookId;
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public Long getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getTotal() {
        return this.total;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // The JSON follows the word Bookmark with no separator, so the output begins Bookmark{ and
        // then the serialized fields.
        return "Bookmark" + new Gson().toJson(this);
    }
}
