/*
 * Handles download broadcasts by action string. For the move action it queries the rows at the
 * intent's data URI that have status 200. It copies each row into the downloaded table, marks the
 * matching AudioDownloadRecord visible and deletes the source row from ALL_DOWNLOADS_URI. It then
 * announces the completion through local broadcasts and may post a notification. The wakeup action
 * only starts DownloadService; the open and list actions both query the intent's URI, but only the
 * open action launches a viewer for the file.
 */
package com.alnedex.hmreader.common.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.dao.AudioDownloadRecordRepository;

import java.io.File;

/**
 * 下载完成接收下载完成广播
 */
public class DownloadReceiver extends BroadcastReceiver {

    /**
     * 获取下载的文件路径，已下载到的大小，总大小。将这些数据写入数据在数据库中对应记录中。
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction can return null, and a switch on a null String throws NullPointerException, so
        // every intent delivered here must carry an action.
        String action = intent.getAction();
        switch (action) {
            case "com.alnedex.hmreader.intent.action.DOWNLOAD_MOVE": {
                ContentResolver downloadResolver = context.getContentResolver();
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // The selection keeps only rows whose status is 200, so rows at that URI in any
                // other status are never copied, announced or deleted here.
                Cursor cursor = downloadResolver.query(intent.getData(), null, "status = 200", null, null);
                if (cursor != null) {
                    try {
                        // On an empty cursor, moveToFirst fails and isAfterLast is already true,
                        // so the loop body never runs and only the close in finally happens.
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            // The values mirror the source row column by column. last_modified,
                            // visibility and outer_sort are read with numeric getters and the rest
                            // as strings.
                            ContentValues values = new ContentValues();
                            values.put("title", cursor.getString(cursor.getColumnIndex("title")));//标题
                            values.put("description", cursor.getString(cursor.getColumnIndex("description")));//描述
                            values.put("total_bytes", cursor.getString(cursor.getColumnIndex("total_bytes")));//总大小
                            values.put("thumbnail", cursor.getString(cursor.getColumnIndex("thumbnail")));//路径
                            String url = cursor.getString(cursor.getColumnIndex("uri"));
                            values.put("uri", url);
                            values.put("_data", cursor.getString(cursor.getColumnIndex("_data")));//本机路径
                            values.put("mimetype", cursor.getString(cursor.getColumnIndex("mimetype")));
                            values.put("last_modified", cursor.getLong(cursor.getColumnIndex("last_modified")));//完成时间
                            values.put("visibility", cursor.getInt(cursor.getColumnIndex("visibility")));
                            values.put("media_type", cursor.getString(cursor.getColumnIndex("media_type")));
                            values.put("outer_id", cursor.getString(cursor.getColumnIndex("outer_id")));
                            values.put("outer_type", cursor.getString(cursor.getColumnIndex("outer_type")));
                            values.put("duration", cursor.getString(cursor.getColumnIndex("duration")));//时长
                            values.put("outer_sort", cursor.getInt(cursor.getColumnIndex("outer_sort")));
                            values.put("outer_item_id", cursor.getString(cursor.getColumnIndex("outer_item_id")));

                            // The copy is written while the cursor row is still readable and
                            // before the source row is deleted below; the URI returned by insert
                            // is not used.
                            downloadResolver.insert(AudioDownloadContract.DOWNLOADED_URI, values);
                            String outerID = cursor.getString(cursor.getColumnIndex("outer_id"));
                            String outerType = cursor.getString(cursor.getColumnIndex("outer_type"));

                            //更新AudioDownloadRecord下载完成的状态为visible
                            if (!StringUtils.isBlank(outerID) && !StringUtils.isBlank(outerType)) {
                                // findRecord looks the record up by the outer id and type pair.
                                // When nothing is found, the row still goes on to be deleted and
                                // announced.
                                AudioDownloadRecord record = AudioDownloadRecordRepository.getInstance().findRecord(outerID, outerType);
                                if (record != null) {
                                    record.setVisibility(true);
                                    AudioDownloadRecordRepository.getInstance().updateRecord(record);
                                }
                            }

                            //将下载完成的记录从下载表中删除
                            Uri downloadUriOfRecord = ContentUris.withAppendedId(DownloadContract.ALL_DOWNLOADS_URI, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                            // The delete addresses one row by appending its _id to
                            // ALL_DOWNLOADS_URI, e.g. id 12 gives ALL_DOWNLOADS_URI/12.
                            // getColumnIndexOrThrow makes a cursor without _id throw here.
                            downloadResolver.delete(downloadUriOfRecord, null, null);

                            //发送下载完成广播
                            Intent mIntent = new Intent("com.alnedex.hmreader.ACTION_DOWNLOAD_COMPLETE");
                            // Listeners get the source uri under the extra key url, which tells
                            // them which download finished. A second local broadcast, sent once
                            // per row, asks the article list to refresh.
                            mIntent.putExtra("url", url);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.iflytek.ggread.action_REFRESH_ARTICLE_LIST"));
                            Logging.d("[Broadcast]", "com.alnedex.hmreader.ACTION_DOWNLOAD_COMPLETE");

                            //发送文件下载完成消息通知
                            if (cursor.getInt(cursor.getColumnIndex("notification_when_downloading")) == 1) {
                                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
                                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                                notificationBuilder.setAutoCancel(true);
                                String mimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
                                String filePath = cursor.getString(cursor.getColumnIndex("_data"));
                                String contentTitle = cursor.getString(cursor.getColumnIndex("title"));
                                String contentText = context.getResources().getString(R.string.download_completed);
                                // Tapping the notification opens the downloaded file itself,
                                // through the intent FileUtils builds from the local path and MIME
                                // type.
                                Intent fileIntent = FileUtils.getOpenFileIntent(filePath, mimeType);
                                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, fileIntent, 0);
                                notificationBuilder.setContentTitle(contentTitle);
                                notificationBuilder.setContentText(contentText);
                                notificationBuilder.setContentIntent(pendingIntent);
                                Notification notification = notificationBuilder.build();
                                // The notification id is the row _id plus 100, e.g. row 7 posts as
                                // 107. A later notify with the same id replaces that notification
                                // instead of adding a second one.
                                manager.notify(cursor.getInt(cursor.getColumnIndex("_id")) + 100, notification);
                                // Auto-open is checked only inside the notification branch.
                                // open_when_downloaded has no effect unless
                                // notification_when_downloading is also 1.
                                if (cursor.getInt(cursor.getColumnIndex("open_when_downloaded")) == 1) {
                                    FileUtils.open(context, filePath, mimeType);
                                }
                            }
                            // Advancing is the last step of each pass. The finally block closes
                            // the cursor even if any step above throws.
                            cursor.moveToNext();
                        }
                    } finally {
                        cursor.close();
                    }
                }
                break;
            }
            case "lstar.mdl.intent.action.DOWNLOAD_WAKEUP":
                // Starting the service leads to its onStartCommand, which calls startDownloads, so
                // repeated wakeups do not create a second monitor.
                context.startService(new Intent(context, DownloadService.class));
                break;
            case "lstar.mdl.intent.action.DOWNLOAD_OPEN":
            case "lstar.mdl.intent.action.DOWNLOAD_LIST":
                // Both actions share this query and cursor handling. For DOWNLOAD_LIST the first
                // row is read, but nothing further is done with it.
                Uri downloadUri = intent.getData();
                Cursor c = context.getContentResolver().query(downloadUri, null, null, null, null);
                if (c != null) {
                    try {
                        if (c.moveToFirst()) {
                            if (action.equals("lstar.mdl.intent.action.DOWNLOAD_OPEN")) {
                                String filename = c.getString(c.getColumnIndex("title"));
                                String filepath = c.getString(c.getColumnIndexOrThrow("_data"));
                                String mimetype = c.getString(c.getColumnIndexOrThrow("mimetype"));

                                // _data may hold a URI string or a bare path. A bare path such as
                                // /sdcard/a.mp3 parses with a null scheme and is turned into a
                                // file URI instead.
                                Uri path = Uri.parse(filepath);

                                if (path.getScheme() == null) {
                                    path = Uri.fromFile(new File(filepath));
                                }

                                Intent open = new Intent(Intent.ACTION_VIEW);
                                open.setDataAndType(path, mimetype);
                                // A receiver's context is not an Activity, so the new-task flag is
                                // needed to start an activity from here.
                                open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    // If no installed app can view this URI and MIME type, the
                                    // exception is printed and the broadcast ends without opening
                                    // anything.
                                    context.startActivity(open);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } finally {
                        c.close();
                    }
                }
                break;
        }
    }
}
