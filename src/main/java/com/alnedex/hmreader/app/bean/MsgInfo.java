/*
 * Holds one message's title, text, cover, jump target, jump prompt, publish time, style and read
 * flag, as a plain bean with a getter and setter per field and no other logic.
 */
package com.alnedex.hmreader.app.bean;

/**
 * 消息信息
 */

public class MsgInfo {
    /**
     * String fields start as empty strings rather than null, so getters return "" until a setter
     * stores something else. Setters store whatever they receive, null included.
     */
    private String messageId        = "";     //消息ID
    private String messageTitle     = "";     //消息标题
    private String messageContent   = "";     //消息文本内容
    private String coverUrl         = "";     //封面
    private String linkType         = "";     //消息对应的跳转链接需要跳转到的类型
    private String linkPage         = "";     //消息对应的跳转链接需要跳转到的页面地址
    private String linkPageTip      = "";     //跳转窗提示
    private String updateTime       = "";     //消息发布时间
    /**
     * read starts false. messageStyle has no initialiser and so starts at 0.
     */
    private boolean read            = false; //是否已读
    private int messageStyle;                 //消息样式

    /**
     * With no equals or hashCode override, two MsgInfo instances with identical fields still
     * compare by identity.
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLinkPage() {
        return linkPage;
    }

    public String getLinkPageTip() {
        return linkPageTip;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getMessageStyle() {
        return messageStyle;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setLinkPage(String linkPage) {
        this.linkPage = linkPage;
    }

    public void setLinkPageTip(String linkPageTip) {
        this.linkPageTip = linkPageTip;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageStyle(int messageStyle) {
        this.messageStyle = messageStyle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
