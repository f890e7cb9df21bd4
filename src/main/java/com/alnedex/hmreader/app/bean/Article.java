/*
 * Article data that travels between screens as a Parcelable. The Parcel constructor and
 * writeToParcel walk the sixteen fields in one fixed order: strings with writeString, the two
 * flags as single bytes, and the row id through writeValue so that null survives the trip.
 * Equality rests on articleId alone. Every field has a plain getter and setter, and the two flags
 * also have a second setter each.
 */
package com.alnedex.hmreader.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnedex.hmreader.common.layout.AppConfig;

/**
 * Entity mapped to table "ARTICLE".
 */
public class Article implements Parcelable {

    /**
     * Boxed so that it can be null; writeValue and readValue carry the null through a parcel.
     */
    private Long id;
    private String articleId;
    private String title;
    private String author;
    private String authorId;
    private String anchor;
    private String anchorId;
    private String audioSize;
    private String audioDuration;
    private boolean isCollect;
    private String coverUrl;
    private String audioUrl;
    private String contentUrl;
    private String htmlUrl;
    private String updateTime;
    private boolean isInPlayList;

    /**
     * Leaves all references null and both flags false.
     */
    public Article() {
    }

    /**
     * Takes every column in ArticleDao.readEntity order.
     */
    public Article(Long id, String articleId, String title, String author, String authorId, String anchor, String anchorId, String audioSize, String audioDuration, boolean isCollect, String coverUrl, String audioUrl, String contentUrl, String htmlUrl, String updateTime, boolean isInPlayList) {
        this.id = id;
        this.articleId = articleId;
        this.title = title;
        this.author = author;
        this.authorId = authorId;
        this.anchor = anchor;
        this.anchorId = anchorId;
        this.audioSize = audioSize;
        this.audioDuration = audioDuration;
        this.isCollect = isCollect;
        this.coverUrl = coverUrl;
        this.audioUrl = audioUrl;
        this.contentUrl = contentUrl;
        this.htmlUrl = htmlUrl;
        this.updateTime = updateTime;
        this.isInPlayList = isInPlayList;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Article(Parcel in) {
        // readValue with Long's class loader restores either the boxed id or null, to match
        // writeValue on the write side.
        id = (Long) in.readValue(Long.class.getClassLoader());
        articleId = in.readString();
        title = in.readString();
        author = in.readString();
        authorId = in.readString();
        anchor = in.readString();
        anchorId = in.readString();
        audioSize = in.readString();
        audioDuration = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isCollect = in.readByte() != 0;
        coverUrl = in.readString();
        audioUrl = in.readString();
        contentUrl = in.readString();
        htmlUrl = in.readString();
        updateTime = in.readString();
        isInPlayList = in.readByte() != 0;
    }

    /**
     * The order of writes here is the parcel layout. A field added here must be read at the same
     * position in Article(Parcel), or every later field reads the wrong value. For example, if
     * coverUrl were written before isCollect but read after it, the flag would consume part of the
     * string data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, so a null id can be written; writeLong
        // takes a primitive long, and unboxing a null id for it would throw.
        dest.writeValue(id);
        dest.writeString(articleId);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(authorId);
        dest.writeString(anchor);
        dest.writeString(anchorId);
        dest.writeString(audioSize);
        dest.writeString(audioDuration);
        // Each flag takes one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeString(coverUrl);
        dest.writeString(audioUrl);
        dest.writeString(contentUrl);
        dest.writeString(htmlUrl);
        dest.writeString(updateTime);
        dest.writeByte((byte) (isInPlayList ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcel framework finds this static CREATOR to rebuild Articles from a parcel and to
     * allocate Article arrays of a given size.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    /**
     * When articleId is null the result is false for every argument, including this same object.
     */
    @Override
    public boolean equals(Object obj) {
        // Two articles are equal when their articleId strings match, so lists rebuilt from a
        // parcel still find the same article.
        return obj instanceof Article && articleId != null && articleId.equals(((Article) obj).articleId);
    }

    /**
     * The absolute* methods pass the stored url through AppConfig.resolveOssUrl; the plain getters
     * return it unchanged.
     */
    public String absoluteCoverUrl() {
        return AppConfig.resolveOssUrl(this.coverUrl);
    }

    public String absoluteAudioUrl() {
        return AppConfig.resolveOssUrl(this.audioUrl);
    }

    public String absoluteContentUrl() {
        return AppConfig.resolveOssUrl(this.contentUrl);
    }

    public String absoluteHtmlUrl() {
        return AppConfig.resolveOssUrl(this.htmlUrl);
    }

    /**
     * Writes the same field as setIsCollect.
     */
    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Writes the same field as setIsInPlayList.
     */
    public void setInPlayList(boolean isInPlayList) {
        this.isInPlayList = isInPlayList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    /**
     * The boolean readers use the getIs prefix, which pairs them with setIsCollect and
     * setIsInPlayList.
     */
    public boolean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getIsInPlayList() {
        return isInPlayList;
    }

    public void setIsInPlayList(boolean isInPlayList) {
        this.isInPlayList = isInPlayList;
    }
}
