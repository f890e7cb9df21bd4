package com.alnedex.hmreader.common.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Hands completed files to the media scanner and marks their rows scanned.
 */
class ScannerConnection implements MediaScannerConnection.MediaScannerConnectionClient {

    final DownloadService service;
    private final MediaScannerConnection connection;

    ScannerConnection(Context context, DownloadService service) {
        this.service = service;
        this.connection = new MediaScannerConnection(context, this);
    }

    void connect() {
        connection.connect();
    }

    void disconnect() {
        connection.disconnect();
    }

    /**
     * Returns false while the scanner is not bound; the row is then tried on a later pass.
     */
    boolean scan(DownloadInfo info) {
        if (!connection.isConnected()) {
            return false;
        }
        connection.scanFile(info.fileName, info.mimeType);
        info.mediaScanned = true;
        ContentValues values = new ContentValues();
        values.put("scaned", 1);
        Uri uri = ContentUris.withAppendedId(DownloadContract.ALL_DOWNLOADS_URI, info.id);
        service.getContentResolver().update(uri, values, null, null);
        return true;
    }

    /**
     * Rows that could not be scanned before are taken on the monitor's next pass.
     */
    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
