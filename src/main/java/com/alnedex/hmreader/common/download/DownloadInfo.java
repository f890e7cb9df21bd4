package com.alnedex.hmreader.common.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * DownloadService's copy of one row of the downloads table. control is read and written under
 * the object's lock, since the running DownloadThread watches it.
 */
class DownloadInfo {

    /** First retry after 30 s, then doubling with each failure. */
    private static final long RETRY_FIRST_DELAY = 30 * 1000L;

    int id;
    String uri;
    String fileName;
    String localFileName;
    String title;
    String mimeType;
    int control;
    int status;
    int numFailed;
    /** Milliseconds the server asked to wait before a retry; 0 for none. */
    int retryAfter;
    int redirectCount;
    long lastModified;
    int totalBytes;
    int currentBytes;
    String etag;
    boolean mediaScanned;
    boolean hasActiveThread;

    DownloadInfo(int id, String uri, String fileName, String title, String mimeType, int control, int status,
                 int numFailed, int retryAfter, int redirectCount, long lastModified, int totalBytes,
                 int currentBytes, String etag, boolean mediaScanned) {
        this.id = id;
        this.uri = uri;
        this.fileName = fileName;
        this.title = title;
        this.mimeType = mimeType;
        this.control = control;
        this.status = status;
        this.numFailed = numFailed;
        this.retryAfter = retryAfter;
        this.redirectCount = redirectCount;
        this.lastModified = lastModified;
        this.totalBytes = totalBytes;
        this.currentBytes = currentBytes;
        this.etag = etag;
        this.mediaScanned = mediaScanned;
    }

    /**
     * When a failed download may be tried again.
     */
    long restartTime() {
        if (retryAfter > 0) {
            return lastModified + retryAfter;
        }
        return lastModified + RETRY_FIRST_DELAY * (1 << Math.max(numFailed - 1, 0));
    }

    /**
     * Roaming does not hold a download back.
     */
    boolean canUseNetwork(boolean isNetworkOnline, boolean isNetworkRoaming) {
        return isNetworkOnline;
    }

    /**
     * For a row new to the service: a running status means the last run was cut off.
     */
    boolean isReadyToStart(long now) {
        return isReadyToRestart(now) || (control == 0 && status == 190);
    }

    boolean isReadyToRestart(long now) {
        if (control != 0) {
            return false;
        }
        if (status == 0 || status == 191) {
            return true;
        }
        return status == 193 && (numFailed == 0 || restartTime() <= now);
    }

    /**
     * Still work to do for the service: not completed and not paused by the user.
     */
    boolean isReady() {
        return control == 0 && !DownloadContract.isStatusCompleted(status);
    }

    /**
     * Tells DownloadReceiver that the row has completed; it moves a successful row to the
     * downloaded table.
     */
    void sendIntentIfRequested(Uri contentUri, Context context) {
        if (DownloadContract.isStatusCompleted(status)) {
            Intent intent = new Intent("com.alnedex.hmreader.intent.action.DOWNLOAD_MOVE", contentUri,
                    context, DownloadReceiver.class);
            context.sendBroadcast(intent);
        }
    }
}
