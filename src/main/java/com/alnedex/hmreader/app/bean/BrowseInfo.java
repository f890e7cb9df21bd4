/*
 * Holds one browsed item, either a book or an article as told apart by the type string, with its
 * text and audio metadata and the paths of its HTML, TTS and audio resources. The no-argument
 * constructor fills most text fields with empty strings, while the full constructor stores
 * whatever it is given. The absolute* methods pass a stored path to AppConfig.resolveOssUrl and
 * return the result without changing the field, so the plain getters still return the stored
 * value.
 */
package com.alnedex.hmreader.app.bean;

import com.alnedex.hmreader.common.layout.AppConfig;

public class BrowseInfo {

    /**
     * Type codes are strings, so compare type against these constants with equals, not with ==.
     */
    public static final String BROWSE_TYPE_BOOK = "1";
    public static final String BROWSE_TYPE_ARTICLE = "2";

    private Long id;       //id
    private String type;    //类型
    private long time;      //缓存时间
    private String anchor;   //主播名字
    private String author;  //作者
    private String authorId;    //作者ID
    private String title;   //标题
    private String description; //描述
    private String cover;   //封面
    private String audioHtml;  //线下配音html
    private String ttsHtml;     //tts html
    private String browseHtml; //浏览html
    private String browseId;    //阅读文章的id
    private String audioSize;   //音频大小
    private String audioDuration;   //音频时长


    /**
     * Ten string fields start as "", so callers can read them without null checks; type, audioSize
     * and audioDuration stay null, id stays null and time stays 0.
     */
    public BrowseInfo() {
        this.browseId = "";
        this.title = "";
        this.cover = "";
        this.description = "";
        this.author = "";
        this.authorId = "";
        this.anchor = "";
        this.browseHtml = "";
        this.audioHtml = "";
        this.ttsHtml = "";
    }

    /**
     * Arguments follow this order, not the field order: browseId comes right after time, and
     * audioDuration precedes audioSize at the end. Since most parameters are strings, swapping two
     * still compiles, so match positions carefully.
     */
    public BrowseInfo(Long id, String type, long time, String browseId, String title,
                      String cover, String description, String author, String authorId, String anchor,
                      String browseHtml, String audioHtml, String ttsHtml, String audioDuration, String audioSize) {
        this.id = id;
        this.type = type;
        this.time = time;
        this.browseId = browseId;
        this.title = title;
        this.cover = cover;
        this.description = description;
        this.author = author;
        this.authorId = authorId;
        this.anchor = anchor;
        this.browseHtml = browseHtml;
        this.audioHtml = audioHtml;
        this.ttsHtml = ttsHtml;
        this.audioDuration = audioDuration;
        this.audioSize = audioSize;
    }

    /**
     * Whatever audioHtml holds, including the empty string set by the no-argument constructor, is
     * handed to AppConfig.resolveOssUrl as is.
     */
    public String absoluteAudioHtml() {
        return AppConfig.resolveOssUrl(this.audioHtml);
    }

    public String absoluteBrowseCover() {
        return AppConfig.resolveOssUrl(this.cover);
    }

    public String absoluteBrowseHtml() {
        return AppConfig.resolveOssUrl(this.browseHtml);
    }

    public String absoluteBrowseTtsHtml() {
        return AppConfig.resolveOssUrl(this.ttsHtml);
    }

    public String getAnchor() {
        return anchor;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public String getAudioHtml() {
        return audioHtml;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getBrowseHtml() {
        return browseHtml;
    }

    public String getBrowseId() {
        return browseId;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTtsHtml() {
        return ttsHtml;
    }

    public String getType() {
        return type;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioHtml(String audioHtml) {
        this.audioHtml = audioHtml;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setBrowseHtml(String browseHtml) {
        this.browseHtml = browseHtml;
    }

    public void setBrowseId(String browseId) {
        this.browseId = browseId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTtsHtml(String ttsHtml) {
        this.ttsHtml = ttsHtml;
    }

    public void setType(String type) {
        this.type = type;
    }
}
