/*
 * A plain holder for a reading position: book and chapter ids, a float offset and progress, a time
 * and an id, with getters and setters. The ids default to empty strings rather than null and time
 * defaults to 0. toJson serialises all fields with Gson behind a text prefix.
 */
package com.alnedex.hmreader.app.bean;

import com.google.gson.Gson;

public class RealPlayNoteObj {
    private String bookId = "" ;
    private String chapterId  ="";
    private float offset;
    private float progress;
    private long time = 0;
    private int  id;
    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getId() {
        return id;
    }

    public float getOffset() {
        return offset;
    }

    public float getProgress() {
        return progress;
    }

    public long getTime() {
        return time;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String toJson(){
        // The output is the literal text "Bookmark" followed by the JSON, for example
        // Bookmark{"bookId":"",...}. A JSON parser must strip the prefix before reading it.
        return "Bookmark" + new Gson().toJson(this);
    }
}
