/*
 * Carries update data for one book: the index of its latest text chapter and that chapter's name,
 * the index of its latest audio chapter, and an update time held as a long. The fields have plain
 * getters and setters with no validation; toString renders the object as JSON.
 */
package com.alnedex.hmreader.app.bean;

import com.google.gson.Gson;

/**
 * 书籍更新信息
 */
public class BookUpdateInfo {

    private String bookId;
    private int latestChapterIndex;
    private String latestChapterName;
    private long updateTime;
    private int latestAudioChapterIndex;

    public String getBookId() {
        return bookId;
    }

    public int getLatestAudioChapterIndex() {
        return latestAudioChapterIndex;
    }

    public int getLatestChapterIndex() {
        return latestChapterIndex;
    }

    public String getLatestChapterName() {
        return latestChapterName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setLatestAudioChapterIndex(int latestAudioChapterIndex) {
        this.latestAudioChapterIndex = latestAudioChapterIndex;
    }

    public void setLatestChapterIndex(int latestChapterIndex) {
        this.latestChapterIndex = latestChapterIndex;
    }

    public void setLatestChapterName(String latestChapterName) {
        this.latestChapterName = latestChapterName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call and serializes the fields. With Gson's defaults, null
        // String fields such as bookId are left out of the output, while the int and long fields
        // always appear, 0 included.
        return new Gson().toJson(this);
    }
}
