/*
 * Each pass merges two id-sorted sequences: the query result ordered by _id, and
 * service.downloads, which must already be in ascending id order. The started flag,
 * downloadMonitor and the stop decision are all handled under the service's lock, so a request
 * that arrives mid-pass causes another pass rather than being lost.
 */
package com.alnedex.hmreader.common.download;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * DownloadService's worker: while start requests keep coming (service.started), walks the rows in
 * _id order beside service.downloads, adding, updating and removing entries so that both lists
 * match, and starting at most MAX_RUNNING transfers. When no request is left it stops the service
 * if nothing is going on, and sets an alarm for the earliest retry.
 */
class DownloadMonitor extends Thread {

    /**
     * Counts entries with hasActiveThread; rows reached once this limit is hit are still added or
     * updated, but with canStart false.
     */
    private static final int MAX_RUNNING = 2;

    final DownloadService service;

    DownloadMonitor(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        boolean keepService = false;
        long wakeUp = Long.MAX_VALUE;
        for (; ; ) {
            synchronized (service) {
                // A request that arrived during the previous pass set started again, so the loop
                // ends only after a pass with no new request.
                if (!service.started) {
                    service.downloadMonitor = null;
                    if (!keepService) {
                        service.stopSelf();
                    }
                    // wakeUp is the smallest positive retry delay from the last pass, in
                    // milliseconds.
                    if (wakeUp != Long.MAX_VALUE) {
                        scheduleWakeUp(wakeUp);
                    }
                    return;
                }
                service.started = false;
            }
            ConnectivityManager connectivity = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            // Network state and now are read once per pass and applied to every row.
            boolean online = network != null && network.isConnected();
            boolean roaming = network != null && network.isRoaming();
            long now = System.currentTimeMillis();
            Cursor cursor = service.getContentResolver().query(DownloadContract.ALL_DOWNLOADS_URI, null, null, null, "_id");
            if (cursor == null) {
                // A failed query skips the pass; the next lock check then ends the thread unless a
                // request came in, using the previous pass's keepService and wakeUp.
                continue;
            }
            int running = 0;
            for (DownloadInfo info : service.downloads) {
                if (info.hasActiveThread) {
                    running++;
                }
            }
            keepService = false;
            wakeUp = Long.MAX_VALUE;
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            int arrayPos = 0;
            cursor.moveToFirst();
            while (!cursor.isAfterLast() || arrayPos < service.downloads.size()) {
                if (cursor.isAfterLast() || (arrayPos < service.downloads.size()
                        && service.downloads.get(arrayPos).id < cursor.getInt(idColumn))) {
                    // The row is gone from the table.
                    service.removeDownload(arrayPos);
                    // arrayPos and the cursor stay where they are, because the removal shifts the
                    // next entry into this slot.
                    continue;
                }
                boolean canStart = running < MAX_RUNNING;
                // Example: list ids 3 and 7, rows 3, 5 and 7. At position 1, 7 > 5, so row 5 is
                // inserted there, and the next step matches 7 against 7.
                if (arrayPos == service.downloads.size()
                        || service.downloads.get(arrayPos).id > cursor.getInt(idColumn)) {
                    service.addDownloadFromCursor(cursor, arrayPos, online, roaming, now, canStart);
                    if (service.downloads.get(arrayPos).hasActiveThread) {
                        running++;
                    }
                } else if (service.updateDownloadFromCursor(cursor, arrayPos, online, roaming, now, canStart)) {
                    running++;
                }
                if (service.isScannable(arrayPos) && !service.scannerConnection.scan(service.downloads.get(arrayPos))) {
                    keepService = true;
                }
                if (service.isDownloadReady(arrayPos)) {
                    keepService = true;
                }
                // A result of 0 keeps the service alive, a positive value competes for the
                // earliest wake-up (15000 beats 40000), and a negative one is ignored.
                long next = service.getRetryDelay(arrayPos, now);
                if (next == 0) {
                    keepService = true;
                } else if (next > 0 && next < wakeUp) {
                    wakeUp = next;
                }
                arrayPos++;
                cursor.moveToNext();
            }
            cursor.close();
            // The notification refresh runs once per pass, after every row is merged.
            service.notifier.updateNotification();
        }
    }

    /**
     * Wakes the service through DownloadReceiver once the delay has passed.
     */
    private void scheduleWakeUp(long delay) {
        Intent intent = new Intent("lstar.mdl.intent.action.DOWNLOAD_WAKEUP", null, service, DownloadReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(service, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        // The delay becomes an absolute wall-clock time; setting an alarm with an equal
        // PendingIntent replaces any earlier one.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
    }
}
