/*
 * Holds a set of service and sharing addresses plus a time value, all filled through setters. The
 * constructor sets every string to "", so getters return an empty string rather than null until a
 * setter stores something else; time starts at 0 because the constructor leaves it alone.
 */
package com.alnedex.hmreader.app.bean;

public class ConfigInfo {

    private String oss;
    private String pageUrl;
    private String serviceUrl;
    private String shareArticleUrl;
    private String shareAuthorUrl;
    private String shareBookUrl;
    private long time;

    public ConfigInfo() {
        this.oss = "";
        this.pageUrl = "";
        this.serviceUrl = "";
        this.shareArticleUrl = "";
        this.shareAuthorUrl = "";
        this.shareBookUrl = "";
    }

    public String getOss() {
        return oss;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getShareArticleUrl() {
        return shareArticleUrl;
    }

    public String getShareAuthorUrl() {
        return shareAuthorUrl;
    }

    public String getShareBookUrl() {
        return shareBookUrl;
    }

    public long getTime() {
        return time;
    }

    public void setOss(String oss) {
        this.oss = oss;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setShareArticleUrl(String shareArticleUrl) {
        this.shareArticleUrl = shareArticleUrl;
    }

    public void setShareAuthorUrl(String shareAuthorUrl) {
        this.shareAuthorUrl = shareAuthorUrl;
    }

    public void setShareBookUrl(String shareBookUrl) {
        this.shareBookUrl = shareBookUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
