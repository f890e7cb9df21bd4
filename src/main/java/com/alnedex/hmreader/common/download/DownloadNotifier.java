/*
 * Keeps one progress notification per download row that has notification_when_downloading set to
 * 1, keyed by the row id. updateNotification reads those rows from
 * DownloadContract.ALL_DOWNLOADS_URI and posts or refreshes a notification for each row whose
 * status is 190 with control 0. It cancels the notification of every other selected row.
 */
package com.alnedex.hmreader.common.download;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

/**
 * Progress notifications for the rows that ask for one (notification_when_downloading = 1),
 * under the row id; the completion notice is DownloadReceiver's.
 */
class DownloadNotifier {

    final DownloadService service;
    final NotificationManager notificationManager;

    DownloadNotifier(DownloadService service) {
        this.service = service;
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    void updateNotification() {
        Cursor cursor = service.getContentResolver().query(DownloadContract.ALL_DOWNLOADS_URI,
                new String[]{"_id", "title", "status", "control", "current_bytes", "total_bytes"},
                "notification_when_downloading=?", new String[]{"1"}, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            if (cursor.getInt(2) == 190 && cursor.getInt(3) == 0) {
                int total = cursor.getInt(5);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                builder.setContentTitle(cursor.getString(1));
                builder.setOngoing(true);
                // Progress is indeterminate when total_bytes is zero or less, which DownloadThread
                // writes when the length is unknown.
                builder.setProgress(total, cursor.getInt(4), total <= 0);
                // Posting under the row id replaces that row's earlier notification instead of
                // adding a new one.
                notificationManager.notify(id, builder.build());
            } else {
                notificationManager.cancel(id);
            }
        }
        cursor.close();
    }
}
