/*
 * Exposes a recommended book's id, name and audio flag read-only, and builds the cover address on
 * each call by passing the stored coverUrl through AppConfig.resolveOssUrl.
 */
package com.alnedex.hmreader.app.bean;

import com.alnedex.hmreader.common.layout.AppConfig;

/**
 * 推荐书籍，由 Gson 从推荐接口的 books 列表转换
 */
public class BookRecommend {

    private String id;
    private String name;
    private String coverUrl;
    private boolean isAudio;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public String absoluteCoverUrl() {
        return AppConfig.resolveOssUrl(coverUrl);
    }
}
