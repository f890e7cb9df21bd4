package com.alnedex.hmreader.common.download;

import android.net.Uri;

/**
 * The downloads table served by DownloadProvider: one row per queued file, removed once the file
 * is complete (DownloadReceiver moves it to AudioDownloadContract's table).
 * <p>
 * status: 0 new, 191 pending, 190 running, 193 waiting (no network, queued, paused or retry
 * delay), 2xx success, 4xx/5xx failed (406 no viewer for the mime type, 490 cancelled).
 * control: 0 run, 1 paused by the user.
 */
public final class DownloadContract {

    public static final String AUTHORITY = "com.alnedex.hmreader.download.provider";

    /** The rows of this app's downloads, addressed as CONTENT_URI/_id. */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloads");

    /** One app, one table: all downloads are this app's downloads. */
    public static final Uri ALL_DOWNLOADS_URI = CONTENT_URI;

    private DownloadContract() {
    }

    public static boolean isStatusPending(int status) {
        return status == 0 || status == 191;
    }

    public static boolean isStatusRunning(int status) {
        return status == 190;
    }

    public static boolean isStatusWaiting(int status) {
        return status == 193;
    }

    public static boolean isStatusSuccess(int status) {
        return status >= 200 && status < 300;
    }

    public static boolean isStatusCompleted(int status) {
        return isStatusSuccess(status) || (status >= 400 && status < 600);
    }
}
