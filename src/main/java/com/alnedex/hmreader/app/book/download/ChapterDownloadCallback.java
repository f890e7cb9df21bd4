/*
 * Receives chapter download events from ChapterDownloader: start, per-chapter progress, a finish
 * message and numeric state changes.
 */
package com.alnedex.hmreader.app.book.download;

/**
 * 下载进度回调接口
 */
public interface ChapterDownloadCallback {
    /**
     * 下载开始
     */
    void onDownloadStart();

    /**
     * 下载进度
     */
    void onProgress(String bookId, int total, int progress, int chapterId, int errorCode);

    /**
     * 下载结束
     */
    void onMessage(String message);

    void onStateChanged(int state);
}
