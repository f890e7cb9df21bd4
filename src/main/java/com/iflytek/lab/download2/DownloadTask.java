/*
 * Holds where one file is fetched from and saved to, plus the state and percent that the download
 * thread updates.
 */
package com.iflytek.lab.download2;

import java.io.File;

/**
 * 一个文件下载：从 url 下载到 dir/fileName（name 与 icon 供通知显示，这里不用）
 */
public class DownloadTask {

    private final String url;
    private final String dir;
    private final String fileName;
    /**
     * volatile because the download thread writes these while other threads read them.
     */
    private volatile DownloadState downloadState = DownloadState.INITIALIZE;
    private volatile int percent;

    public DownloadTask(String url, String dir, String fileName, String name, String icon) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        // A new File on each call, joining dir and fileName.
        return new File(dir, fileName);
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public int getPercent() {
        return percent;
    }

    void setPercent(int percent) {
        this.percent = percent;
    }
}
