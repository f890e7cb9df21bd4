/*
 * Holds the data for one share action: an id, title, text, image, link and audio URLs, a book
 * author and a kind code, each read and written through plain getters and setters. Nothing is
 * checked or formatted, so whatever a caller sets comes back unchanged.
 */
package com.alnedex.hmreader.app.share.bean;

public class ShareInfo {

    /**
     * Kind codes for shareType; setShareType accepts any int, so nothing ties the field to these
     * three values.
     */
    public static final int SHARE_TYPE_BOOK = 1;
    public static final int SHARE_TYPE_ARTICLE = 2;
    public static final int SHARE_TYPE_AUTHOR = 3;

    /**
     * The string fields start as empty strings, so a getter returns "" rather than null until a
     * setter stores something else.
     */
    private String shareId = "";
    private String shareTitle = "";
    private String shareText = "";
    private String shareImageUrl = "";
    private String shareLinkUrl = "";
    private String shareAudioLink = "";
    private String shareBookAuthor = "";
    /**
     * Starts at 0, which matches none of the SHARE_TYPE constants until setShareType is called.
     */
    private int shareType;

    public String getShareAudioLink() {
        return shareAudioLink;
    }

    public void setShareAudioLink(String shareAudioLink) {
        this.shareAudioLink = shareAudioLink;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    public String getShareBookAuthor() { return shareBookAuthor; }

    public void setShareBookAuthor(String shareBookAuthor) { this.shareBookAuthor = shareBookAuthor; }
}
