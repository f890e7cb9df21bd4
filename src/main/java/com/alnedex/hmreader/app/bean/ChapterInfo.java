/*
 * Holds one chapter's index, name, data string and downloaded flag, set through setters; with no
 * constructor, a new instance starts at index 0, null strings and false.
 */
package com.alnedex.hmreader.app.bean;

public class ChapterInfo {

    private int index;
    private String data;
    private String name;
    private boolean isDownload;

    public String getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }
   
}
