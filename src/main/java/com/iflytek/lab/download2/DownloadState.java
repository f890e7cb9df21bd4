/*
 * Lifecycle of a DownloadTask: DOWNLOADING once started, then FINISHED or FAILED.
 */
package com.iflytek.lab.download2;

public enum DownloadState {
    INITIALIZE, DOWNLOADING, FAILED, FINISHED
}
