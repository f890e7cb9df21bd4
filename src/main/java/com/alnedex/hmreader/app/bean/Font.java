/*
 * Font entry filled by Gson. Only the name can be set, and the icon and download links are handed
 * out only after passing through AppConfig.resolveOssUrl, never as stored.
 */
package com.alnedex.hmreader.app.bean;

import com.alnedex.hmreader.common.layout.AppConfig;

/**
 * 字体，由 Gson 从字体接口的 fonts 列表转换；id 为空的是内置字体
 */
public class Font {

    private String id;
    private String name;
    private String iconUrl;
    private String downloadUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String absoluteIconUrl() {
        return AppConfig.resolveOssUrl(iconUrl);
    }

    public String absoluteDownloadUrl() {
        return AppConfig.resolveOssUrl(downloadUrl);
    }
}
