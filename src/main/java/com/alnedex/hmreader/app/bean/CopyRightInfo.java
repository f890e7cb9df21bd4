package com.alnedex.hmreader.app.bean;

/**
 * 版权信息
 */
public class CopyRightInfo {

    private long id;
    private String name;
    private String content;
    /**
     * Stays false until setShow assigns it; likewise id starts at 0 and the strings start as null.
     */
    private boolean show;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
