/*
 * Events of one download; DownloadTaskManager delivers start, progress, finish and fail on the
 * main thread.
 */
package com.iflytek.lab.download2;

public interface DownloadListener {
    void onDownloadStart();

    void onDownloadFinish(String localPath);

    void onDownloadPause();

    void onDownloadFail();

    void onDownloadStop();

    void onDownloadProgress(int downloadedSize, int totalSize, int percent);
}
