/*
 * Describes one push message by type, title, content, time, cover, HTML and read flag. It can be
 * filled field by field after the no-argument constructor or all at once through the
 * eight-argument one.
 */
package com.alnedex.hmreader.app.bean;

public class PushMessageInfo {

    /**
     * The type codes are strings, so a msgType holding one of them must be compared with equals
     * rather than ==. The default empty msgType matches none of them.
     */
    public static final String MESSAGE_TYPE_BOOK = "1";

    public static final String MESSAGE_TYPE_ARTICLE = "2";

    public static final String MESSAGE_TYPE_WEB = "3";

    /**
     * msgId has no initialiser, so it stays null after the no-argument constructor, unlike the
     * other string fields, which start empty.
     */
    private String msgId;

    private String msgType = "";

    private String msgTitle = "";

    private String msgContent = "";

    private String msgTime = "";

    private String msgCover = "";

    private String msghtml = "";

    private boolean read = false;

    public PushMessageInfo(){}

    /**
     * Assigns every argument exactly as given, so a null passed here replaces the corresponding
     * empty-string default.
     */
    public PushMessageInfo(String msgId, String msgType, String msgTitle, String msgContent, String msgTime, String msgCover, String msghtml, boolean read){
        this.msgId = msgId;
        this.msgType = msgType;
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.msgTime = msgTime;
        this.msgCover = msgCover;
        this.msghtml = msghtml;
        this.read = read;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgCover() {
        return msgCover;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsghtml() {
        return msghtml;
    }

    /**
     * getRead and isRead both return the same read field.
     */
    public boolean getRead() {
        return read;
    }

    public boolean isRead() {
        return read;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgCover(String msgCover) {
        this.msgCover = msgCover;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsghtml(String msghtml) {
        this.msghtml = msghtml;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
