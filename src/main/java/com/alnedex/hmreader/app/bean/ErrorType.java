/*
 * Describes an error with a type code, an id, a tip text and an isOther flag, all set through
 * setters.
 */
package com.alnedex.hmreader.app.bean;

public class ErrorType {

    /**
     * An unset type defaults to 0, which equals TYPE_READ_BOOK, so a new instance reads as a
     * book-reading error until setType is called.
     */
    public static final int TYPE_READ_BOOK = 0;
    public static final int TYPE_LISTEN_BOOK = 1;
    public static final int TYPE_LISTEN_ARTICLE = 2;

    private int type;
    private String id;
    private String tip;
    private boolean isOther;

    public String getId() {
        return id;
    }

    public String getTip() {
        return tip;
    }

    public int getType() {
        return type;
    }

    public boolean isOther() {
        return isOther;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOther(boolean other) {
        isOther = other;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(int type) {
        this.type = type;
    }
   
}
