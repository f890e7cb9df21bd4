/*
 * Receives a download request's outcome: new, queued, or already downloaded.
 */
package com.alnedex.hmreader.common.layout;

public interface DownloadCallback {
    void onNew();

    void onQueued();

    void onDownloaded();
}
