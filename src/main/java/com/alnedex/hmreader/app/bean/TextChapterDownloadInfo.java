/*
 * Pairs a chapter id with the URL it is fetched from, using plain getters and setters with no
 * checks or defaults.
 */
package com.alnedex.hmreader.app.bean;

public class TextChapterDownloadInfo {

    private int chapterId;
    private String chapterUrl;

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

}
