/*
 * Runs one HTTP download on its own thread. It resumes from the file's length when that matches
 * the row's current_bytes, streams the body into the file, and writes total, progress and the
 * final status to the row through the content resolver. The shared DownloadInfo is checked after
 * every buffer for removal or pause. HTTP errors keep their code as the status, while I/O failures
 * return to 193 until MAX_FAILURES is reached. hasActiveThread is cleared on every exit.
 */
package com.alnedex.hmreader.common.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.iflytek.lab.util.Logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one download's uri into its _data file, continuing a partial file when the server
 * allows it. Progress and the outcome are written to the row; success ends with status 200 and
 * the DOWNLOAD_MOVE broadcast. A paused row stops at 193, a removed one stops without a word.
 */
class DownloadThread extends Thread {

    private static final String TAG = DownloadThread.class.getSimpleName();
    private static final int MAX_FAILURES = 5;
    private static final long PROGRESS_INTERVAL = 1000L;

    final DownloadService service;
    final DownloadInfo info;
    private final Uri rowUri;

    DownloadThread(DownloadService service, DownloadInfo info) {
        this.service = service;
        this.info = info;
        this.rowUri = ContentUris.withAppendedId(DownloadContract.ALL_DOWNLOADS_URI, info.id);
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        int finalStatus;
        ContentValues values = new ContentValues();
        try {
            File file = new File(info.fileName);
            file.getParentFile().mkdirs();
            // A partial file is resumed only when its length equals the recorded current_bytes;
            // otherwise the download starts again from byte 0.
            long have = file.exists() && file.length() == info.currentBytes ? file.length() : 0;
            connection = (HttpURLConnection) new URL(info.uri).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            // A 200 means the server sent the whole file despite any Range, so have drops to 0 and
            // the file is overwritten rather than appended.
            if (code == HttpURLConnection.HTTP_OK) {
                have = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new HttpStatusException(code);
            }
            long length = connection.getContentLength();
            // getContentLength gives the remaining bytes or -1. With have 1000 and a 206 of 500
            // bytes, total is 1500; an unknown length stores 0.
            long total = length >= 0 ? have + length : 0;
            if (info.mimeType == null && connection.getContentType() != null) {
                values.put("mimetype", connection.getContentType());
            }
            values.put("total_bytes", total);
            values.put("etag", connection.getHeaderField("ETag"));
            service.getContentResolver().update(rowUri, values, null, null);

            in = connection.getInputStream();
            out = new FileOutputStream(file, have > 0);
            byte[] buffer = new byte[8192];
            long lastUpdate = System.currentTimeMillis();
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                have += read;
                boolean paused;
                // status and control are read together under info's lock, so each pass sees one
                // consistent pair.
                synchronized (info) {
                    if (info.status == 490) {
                        // Removed from the table: nothing left to report.
                        return;
                    }
                    paused = info.control != 0;
                }
                if (paused) {
                    // A pause writes 193 with the bytes so far and, since retry is false, resets
                    // numfailed to 0.
                    finish(193, have, total, false);
                    return;
                }
                // current_bytes is written at most once per PROGRESS_INTERVAL of one second, not
                // once per 8 KB buffer.
                if (System.currentTimeMillis() - lastUpdate >= PROGRESS_INTERVAL) {
                    lastUpdate = System.currentTimeMillis();
                    values = new ContentValues();
                    values.put("current_bytes", have);
                    service.getContentResolver().update(rowUri, values, null, null);
                }
            }
            // When the length was unknown, the number of bytes read becomes the total.
            finish(200, have, total > 0 ? total : have, false);
            return;
        } catch (HttpStatusException e) {
            Logging.e(TAG, info.uri + ": HTTP " + e.code);
            // Codes from 400 to 599 are stored as the status; any other unexpected code becomes
            // 494.
            finalStatus = e.code >= 400 && e.code < 600 ? e.code : 494;
        } catch (IOException | RuntimeException e) {
            Logging.e(TAG, info.uri + ": " + e);
            // With numFailed 3 the next count is 4, under 5, so the row goes back to 193 for
            // another attempt; with numFailed 4 it ends at 495.
            finalStatus = info.numFailed + 1 < MAX_FAILURES ? 193 : 495;
            if (info.fileName != null) {
                values = new ContentValues();
                // Records the bytes actually on disk so the next attempt can pass the resume check
                // near the top.
                values.put("current_bytes", new File(info.fileName).length());
                service.getContentResolver().update(rowUri, values, null, null);
            }
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
            // Also runs after the returns inside try, so the flag is cleared on every exit.
            info.hasActiveThread = false;
        }
        // Byte counts of -1 keep the values already saved; only a 193 from here counts one more
        // failure.
        finish(finalStatus, -1, -1, finalStatus == 193);
    }

    /**
     * Writes the outcome to the row; a retry counts one more failure. have and total of -1 leave
     * the byte counts as they are.
     */
    private void finish(int status, long have, long total, boolean retry) {
        info.hasActiveThread = false;
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("last_modified", System.currentTimeMillis());
        if (have >= 0) {
            values.put("current_bytes", have);
            values.put("total_bytes", total);
        }
        if (retry) {
            values.put("numfailed", info.numFailed + 1);
        } else if (status == 193) {
            values.put("numfailed", 0);
        }
        service.getContentResolver().update(rowUri, values, null, null);
        // The status is copied to info after the row is written, so later checks on this object
        // see the outcome.
        info.status = status;
        info.sendIntentIfRequested(rowUri, service);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static class HttpStatusException extends IOException {
        final int code;

        HttpStatusException(int code) {
            this.code = code;
        }
    }
}
