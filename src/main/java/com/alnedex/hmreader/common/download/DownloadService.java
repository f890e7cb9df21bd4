/*
 * Runs the download engine as a service that refuses binding. onCreate registers a
 * DownloadObserver on ALL_DOWNLOADS_URI, connects a ScannerConnection, clears notifications,
 * deletes untracked cache files and starts a single DownloadMonitor. The add, update and remove
 * helpers keep the downloads list in step with cursor rows. They write status changes back through
 * the content resolver and start a DownloadThread when a row may run. Those threads share the
 * DownloadInfo objects held in the list.
 */
package com.alnedex.hmreader.common.download;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.iflytek.lab.util.Logging;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps an in-memory list of DownloadInfo in step with the rows under ALL_DOWNLOADS_URI, addressed
 * by array position. It starts one DownloadThread thread for each download that is ready.
 */
public class DownloadService extends Service {

    private static final String logTag = DownloadService.class.getSimpleName();

    /**
     * Scratch buffers reused by getStringColumn across calls and created lazily on first use; no
     * lock in this class guards them.
     */
    CharArrayBuffer compareBuffer;
    CharArrayBuffer copyBuffer;

    private DownloadObserver downloadObserver;
    /**
     * Set to true by every startDownloads call and never cleared in this class.
     */
    boolean started;
    DownloadMonitor downloadMonitor;
    ArrayList<DownloadInfo> downloads;
    DownloadNotifier notifier;
    ScannerConnection scannerConnection = null;

    /**
     * Returns -1 for a completed status, 0 when the download may run now, and otherwise the time
     * left until restartTime. Only status 193 with at least one failure waits: e.g. restartTime
     * 5000 with now 3000 gives 2000, while now 6000 gives 0.
     */
    final long getRetryDelay(int arrayPos, long now) {
        long retry = -1;
        DownloadInfo info = downloads.get(arrayPos);

        if (!DownloadContract.isStatusCompleted(info.status)) {
            if (info.status != 193) {
                retry = 0;
            } else if (info.numFailed == 0) {
                retry = 0;
            } else {
                long expiration = info.restartTime();
                retry = (expiration <= now) ? 0 : expiration - now;

            }
        }
        return retry;
    }

    /**
     * Returns the column value, but hands back the existing data instance when the cursor holds
     * the same characters, so unchanged fields keep their object. The value is copied into
     * copyBuffer; a length mismatch falls back to getString, and equal lengths are compared
     * character by character from the end. E.g. data "abc" against column "abc" returns data
     * itself, while against "abd" it returns a new String.
     */
    private String getStringColumn(String data, Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        // With no previous value there is nothing to reuse, so the column is read directly.
        if (data == null) {
            return cursor.getString(index);
        }

        if (copyBuffer == null) copyBuffer = new CharArrayBuffer(128);
        cursor.copyStringToBuffer(index, copyBuffer);
        int length = copyBuffer.sizeCopied;
        if (length != data.length()) {
            return cursor.getString(index);
        }
        if (compareBuffer == null || compareBuffer.sizeCopied < length) {
            compareBuffer = new CharArrayBuffer(length);
        }

        char[] copyBufferArray = copyBuffer.data;
        char[] compareBufferArray = compareBuffer.data;
        data.getChars(0, length, compareBufferArray, 0);
        for (int i = length - 1; i >= 0; i--) {
            if (copyBufferArray[i] != compareBufferArray[i]) {
                return new String(copyBufferArray, 0, length);
            }
        }
        return data;
    }

    final void startDownloads() {
        // Locking makes check-and-create atomic, so concurrent calls cannot both see a null
        // monitor and start two; later calls only set started again.
        synchronized (this) {
            started = true;
            if (downloadMonitor == null) {
                downloadMonitor = new DownloadMonitor(this);
                downloadMonitor.start();
            }
        }
    }

    /**
     * A download still at status 190 is moved to 490 on the shared info object before it leaves
     * the list. Its notification, keyed by row id, is cancelled. Later entries shift down one
     * position, so a caller walking by index must account for that shift.
     */
    final void removeDownload(int arrayPos) {
        DownloadInfo info = downloads.get(arrayPos);
        if (info.status == 190) {
            info.status = 490;
        }

        DownloadNotifier nMgr = notifier;
        nMgr.notificationManager.cancel(info.id);

        downloads.remove(arrayPos);
    }

    /**
     * Builds a DownloadInfo from the current cursor row and inserts it at position i. Returns
     * false only when a status-0 row's MIME type has no viewer; otherwise it returns true, whether
     * or not a thread started.
     */
    final boolean addDownloadFromCursor(Cursor cursor, int i, boolean isNetworkOnline, boolean isNetworkRoaming, long now, boolean needStart) {
        DownloadInfo info;
        int statusColumn = cursor.getColumnIndexOrThrow("status");
        int failedColumn = cursor.getColumnIndexOrThrow("numfailed");
        // This holds the value of the method column, which packs two numbers: the low 28 bits
        // become retryAfter and the bits above become redirectCount, e.g. (2 << 28) | 30 yields 30
        // and 2.
        int methodColumn = cursor.getInt(cursor.getColumnIndexOrThrow("method"));
        info = new DownloadInfo(
                cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("uri")),
                cursor.getString(cursor.getColumnIndexOrThrow("_data")),
                cursor.getString(cursor.getColumnIndexOrThrow("title")),
                cursor.getString(cursor.getColumnIndexOrThrow("mimetype")),
                cursor.getInt(cursor.getColumnIndexOrThrow("control")),
                cursor.getInt(statusColumn),
                cursor.getInt(failedColumn),
                methodColumn & 0x0FFFFFFF,
                methodColumn >> 28,
                cursor.getLong(cursor.getColumnIndexOrThrow("last_modified")),
                cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes")),
                cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes")),
                cursor.getString(cursor.getColumnIndexOrThrow("etag")),
                cursor.getInt(cursor.getColumnIndexOrThrow("scaned")) == 1);

        downloads.add(i, info);

        // Only rows with status 0 and a MIME type get this check, which resolves ACTION_VIEW on a
        // file URI of that type. With no matching activity, the row is set to 406, written back,
        // announced through sendIntentIfRequested, and no thread starts, although the info stays
        // in the list.
        if (info.status == 0 && info.mimeType != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromParts("file", "", null), info.mimeType);
            if (getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY) == null) {
                info.status = 406;
                Uri contentUri = ContentUris.withAppendedId(DownloadContract.ALL_DOWNLOADS_URI, info.id);
                ContentValues values = new ContentValues();
                values.put("status", info.status);
                getContentResolver().update(contentUri, values, null, null);
                info.sendIntentIfRequested(contentUri, this);
                return false;
            }
        }

        // A thread starts only when the network allows it, needStart is true and isReadyToStart
        // agrees for now. The status is written as 190 before the thread is created, so the table
        // already holds 190 when the thread runs.
        if (info.canUseNetwork(isNetworkOnline, isNetworkRoaming) && needStart) {
            if (info.isReadyToStart(now)) {
                // hasActiveThread blocks a second thread on the same info. It is set before start,
                // so the flag is already true when the thread begins.
                if (info.hasActiveThread) {
                    throw new IllegalStateException("Multiple threads on same download on insert");
                }
                if (info.status != 190) {
                    info.status = 190;
                    ContentValues values = new ContentValues();
                    values.put("status", info.status);
                    getContentResolver().update(ContentUris.withAppendedId(DownloadContract.ALL_DOWNLOADS_URI, info.id), values, null, null);
                }
                DownloadThread task = new DownloadThread(this, info);
                info.hasActiveThread = true;
                task.start();
            }
        } else {
            // This branch runs when the network can't be used or needStart is false. Rows at 0,
            // 191 or 190 are set to 193 both in memory and in the table; any other status is left
            // as it is.
            if (info.status == 0
                    || info.status == 191
                    || info.status == 190) {
                info.status = 193;
                Uri contentUri = ContentUris.withAppendedId(DownloadContract.ALL_DOWNLOADS_URI, info.id);
                ContentValues values = new ContentValues();
                values.put("status", 193);
                getContentResolver().update(contentUri, values, null, null);
                return true;
            }
        }

        return true;
    }

    /**
     * Lists the download cache directory, drops every path that appears as _data in the table, and
     * deletes the rest. Matching is by exact path string, and lost+found is never deleted. A null
     * listing skips all work.
     */
    private void deleteOrphanFiles() {
        File[] fsInfo = Environment.getDownloadCacheDirectory().listFiles();
        if (fsInfo != null) {
            HashSet<String> files = new HashSet<String>();

            for (int i =0; i< fsInfo.length; i++) {
                if (!fsInfo[i].getName().equals("lost+found")) {
                    files.add(fsInfo[i].getPath());
                }
            }

            Cursor cursor = this.getContentResolver().query(DownloadContract.ALL_DOWNLOADS_URI,
                    new String [] { "_data" }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // A row whose _data is null removes nothing from the set.
                        files.remove(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            for (String filename : files) {
                File file = new File(filename);
                file.delete();
            }
        }
    }

    final boolean isDownloadReady(int arrayPos) {
        DownloadInfo info = this.downloads.get(arrayPos);

        return info.isReady();
    }

    /**
     * Refreshes the info at position i in place from the cursor row, keeping unchanged string
     * objects through getStringColumn. Returns true only when this call started a thread; the
     * local started shadows the field of the same name.
     */
    final boolean updateDownloadFromCursor(Cursor cursor, int i, boolean isNetworkOnline, boolean isNetworkRoaming, long now, boolean needStart) {
        boolean started = false;
        DownloadInfo info = downloads.get(i);
        int statusColumn = cursor.getColumnIndexOrThrow("status");
        int failedColumn = cursor.getColumnIndexOrThrow("numfailed");
        info.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        info.uri = getStringColumn(info.uri, cursor,
                "uri");
        info.fileName = getStringColumn(info.fileName, cursor,
                "_data");
        info.localFileName = getStringColumn(info.localFileName, cursor,
                "local_filename");
        info.mimeType = getStringColumn(info.mimeType, cursor,
                "mimetype");

        // control is written while holding the lock on info, the same object handed to
        // DownloadThread.
        synchronized (info) {
            info.control = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
        }

        // Any non-zero control value cancels this download's notification; the rest of the fields
        // are still refreshed below.
        if (info.control != 0) {
            DownloadNotifier downloadNotifier = this.notifier;
            downloadNotifier.notificationManager.cancel(info.id);
        }

        info.status = cursor.getInt(statusColumn);
        info.numFailed = cursor.getInt(failedColumn);
        int method = cursor.getInt(cursor.getColumnIndexOrThrow("method"));
        info.retryAfter = method & 0x0FFFFFFF;
        info.redirectCount = method >> 28;
        info.lastModified = cursor.getLong(cursor.getColumnIndexOrThrow("last_modified"));
        info.totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes"));
        info.currentBytes = cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes"));
        info.etag = getStringColumn(info.etag, cursor, "etag");
        info.mediaScanned = cursor.getInt(cursor.getColumnIndexOrThrow("scaned")) == 1;
        // Unlike addDownloadFromCursor, nothing is moved to 193 here when the network is
        // unavailable. A restart needs the network, needStart and isReadyToRestart together, and
        // then the status is set to 190 whatever it was before.
        if (info.canUseNetwork(isNetworkOnline, isNetworkRoaming) && needStart && info.isReadyToRestart(now)) {
            if (info.hasActiveThread) {
                throw new IllegalStateException("Multiple threads on same download on update");
            }
            info.status = 190;
            ContentValues values = new ContentValues();
            values.put("status", info.status);
            getContentResolver().update(ContentUris.withAppendedId(DownloadContract.ALL_DOWNLOADS_URI, info.id), values, null, null);
            DownloadThread task = new DownloadThread(this, info);
            info.hasActiveThread = true;
            task.start();
            started = true;
        }
        return started;
    }

    private void initialize() {
    }

    final boolean isScannable(int arrayPos) {
        DownloadInfo info = downloads.get(arrayPos);
        // True for a row that isStatusSuccess accepts and that has not been media-scanned yet.
        return !info.mediaScanned && DownloadContract.isStatusSuccess(info.status);
    }

    /**
     * Returns an IBinder instance when someone wants to connect to this
     * service. Binding to this service is not allowed.
     *
     * @throws UnsupportedOperationException
     */
    @Override
    public IBinder onBind(Intent i) {
        throw new UnsupportedOperationException(
                "Cannot bind to Download Manager Service");
    }

    /**
     * Initializes the service when it is first created
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logging.d(logTag, "DownloadService onCreate");

        // The list exists before the observer is registered and before startDownloads creates the
        // monitor.
        this.downloads = new ArrayList<DownloadInfo>();
        this.downloadObserver = new DownloadObserver(this);
        getContentResolver().registerContentObserver(
                DownloadContract.ALL_DOWNLOADS_URI, true, downloadObserver);
        this.scannerConnection = new ScannerConnection(this, this);
        this.scannerConnection.connect();
        this.notifier = new DownloadNotifier(this);
        // All notifications are cleared before updateNotification runs, so the notifier starts
        // from an empty set.
        this.notifier.notificationManager.cancelAll();
        this.notifier.updateNotification();
        initialize();
        // Orphan cleanup runs before the monitor starts, against whatever rows the table holds at
        // that moment.
        deleteOrphanFiles();
        startDownloads();
    }

    /**
     * Cleans up when the service is destroyed
     */
    @Override
    public void onDestroy() {
        Logging.d(logTag, "onDestroy");
        getContentResolver().unregisterContentObserver(downloadObserver);
        if (scannerConnection != null) {
            scannerConnection.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logging.d(logTag, "DownloadService onStartCommand");
        // Every start request reruns startDownloads; after the first call it only sets started
        // again.
        startDownloads();
        return super.onStartCommand(intent, flags, startId);
    }
}
