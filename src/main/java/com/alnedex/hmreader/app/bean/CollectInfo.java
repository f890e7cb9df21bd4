/*
 * Holds one collected item with its type, cover, name, collection id, time, audio size and
 * duration, and its audio, TTS and HTML paths. Unlike BrowseInfo, the no-argument constructor
 * leaves every string null, so callers must check for null. Only the audio path has a resolving
 * accessor; ttsUrl and htmlUrl are returned exactly as stored.
 */
package com.alnedex.hmreader.app.bean;

import com.alnedex.hmreader.common.layout.AppConfig;

public class CollectInfo {

    /**
     * Compared with type to recognise article entries; the value is a descriptive string, unlike
     * the numeric-string codes in BrowseInfo.
     */
    public static String COLLECT_TYPE_ARTICLE = "collect_type_article";
    /**
     * Package-private, unlike the other fields, so code in this package can read it directly as
     * well as through getId.
     */
    Long id;
    private String type;
    private String cover;
    private String name;
    private String collectId;
    private String audioUrl;
    private String ttsUrl;
    private String htmlUrl;
    private long time;
    private String audioSize;
    private String audioDuration;

    public CollectInfo() {
    }

    /**
     * Argument order differs from the field order: time comes before audioDuration, which comes
     * before audioSize. Both of these are strings, so swapping them still compiles.
     */
    public CollectInfo(Long id, String type, String cover, String name, String collectId, String audioUrl, String ttsUrl, String htmlUrl, long time, String audioDuration, String audioSize) {
        this.id = id;
        this.type = type;
        this.cover = cover;
        this.name = name;
        this.collectId = collectId;
        this.audioUrl = audioUrl;
        this.ttsUrl = ttsUrl;
        this.htmlUrl = htmlUrl;
        this.time = time;
        this.audioDuration = audioDuration;
        this.audioSize = audioSize;
    }

    public String absoluteAudioUrl() {
        return AppConfig.resolveOssUrl(this.audioUrl);
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCollectId() {
        return collectId;
    }

    public String getCover() {
        return cover;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getTtsUrl() {
        return ttsUrl;
    }

    public String getType() {
        return type;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTtsUrl(String ttsUrl) {
        this.ttsUrl = ttsUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
