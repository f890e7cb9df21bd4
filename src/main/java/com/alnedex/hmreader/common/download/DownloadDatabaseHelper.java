/*
 * Opens a single SQLite file at version 1 and creates both tables together when the database is
 * first created.
 */
package com.alnedex.hmreader.common.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One database for both download tables: "downloads" (DownloadProvider, files in progress) and
 * "downloaded" (DownloadedProvider, completed files).
 */
class DownloadDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "downloads.db";
    /**
     * The version passed to SQLiteOpenHelper; onUpgrade runs only when this number rises above the
     * stored one.
     */
    private static final int DB_VERSION = 1;

    DownloadDatabaseHelper(Context context) {
        // A null cursor factory uses the platform's default cursors.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // control and status default to 0, which DownloadContract reads as run and new, so a row
        // inserted with neither value counts as pending and ready to start; visibility defaults to
        // 1. AUTOINCREMENT stops _id values from being reused after deletes, so an id seen by
        // DownloadMonitor's id-ordered walk never comes back as a different row.
        db.execSQL("CREATE TABLE downloads ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uri TEXT,"
                + "_data TEXT,"
                + "local_filename TEXT,"
                + "title TEXT,"
                + "description TEXT,"
                + "thumbnail TEXT,"
                + "duration TEXT,"
                + "mimetype TEXT,"
                + "etag TEXT,"
                + "control INTEGER DEFAULT 0,"
                + "status INTEGER DEFAULT 0,"
                + "numfailed INTEGER DEFAULT 0,"
                + "method INTEGER DEFAULT 0,"
                + "last_modified INTEGER DEFAULT 0,"
                + "total_bytes INTEGER DEFAULT 0,"
                + "current_bytes INTEGER DEFAULT 0,"
                + "scaned INTEGER DEFAULT 0,"
                + "visibility INTEGER DEFAULT 1,"
                + "notification_when_downloading INTEGER DEFAULT 0,"
                + "open_when_downloaded INTEGER DEFAULT 0,"
                + "media_type TEXT,"
                + "outer_id TEXT,"
                + "outer_type TEXT,"
                + "outer_sort INTEGER DEFAULT 0,"
                + "outer_item_id TEXT)");
        // Shares the descriptive and outer_* columns of downloads but drops control, status, the
        // retry fields and byte progress, keeping only total_bytes.
        db.execSQL("CREATE TABLE downloaded ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "title TEXT,"
                + "description TEXT,"
                + "total_bytes INTEGER DEFAULT 0,"
                + "thumbnail TEXT,"
                + "uri TEXT,"
                + "_data TEXT,"
                + "mimetype TEXT,"
                + "last_modified INTEGER DEFAULT 0,"
                + "visibility INTEGER DEFAULT 1,"
                + "media_type TEXT,"
                + "outer_id TEXT,"
                + "outer_type TEXT,"
                + "duration TEXT,"
                + "outer_sort INTEGER DEFAULT 0,"
                + "outer_item_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
