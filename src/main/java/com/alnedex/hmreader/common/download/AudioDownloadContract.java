package com.alnedex.hmreader.common.download;

import android.net.Uri;

/**
 * The downloaded table served by DownloadedProvider: one row per completed audio file.
 */
public final class AudioDownloadContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.alnedex.hmreader.downloaded.provider/downloaded");

    /** Where DownloadReceiver inserts the completed rows: the same table. */
    public static final Uri DOWNLOADED_URI = CONTENT_URI;

    private AudioDownloadContract() {
    }
}
