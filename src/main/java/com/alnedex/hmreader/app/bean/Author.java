/*
 * Plain holder for an author's id, name, icon value, summary, pviews and update time, all kept as
 * strings. absoluteIconUrl returns what AppConfig.resolveOssUrl gives for the stored icon value.
 */
package com.alnedex.hmreader.app.bean;

import com.alnedex.hmreader.common.layout.AppConfig;

public class Author {

    /**
     * Every field defaults to an empty string, so an Author that was never filled returns ""
     * rather than null from its getters.
     */
    private String authorId = "";
    private String name = "";
    private String iconUrl = "";
    private String summary = "";
    private String pviews = "";
    private String updateTime = "";

    public String absoluteIconUrl() {
        // The resolution runs on every call and does not change iconUrl, so getIconUrl still
        // returns the raw stored value.
        return AppConfig.resolveOssUrl(iconUrl);
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPviews() {
        return pviews;
    }

    public String getSummary() {
        return summary;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPviews(String pviews) {
        this.pviews = pviews;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
