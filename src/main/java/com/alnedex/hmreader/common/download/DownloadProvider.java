/*
 * Exposes the downloads table of DownloadDatabaseHelper as a content provider for the collection
 * URI and for single-row URIs ending in a number. For a row URI, where and whereArgs turn the id
 * into an _id condition joined with the caller's own selection. Writes that change rows notify
 * observers of the URI. Insert, and an update that sets control, also start DownloadService so it
 * picks up the work.
 */
package com.alnedex.hmreader.common.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the downloads table at DownloadContract.CONTENT_URI and CONTENT_URI/_id. A new row, or a
 * changed control, wakes DownloadService, which then fetches the file.
 */
public class DownloadProvider extends ContentProvider {

    private static final int DOWNLOADS = 1;
    private static final int DOWNLOAD_ID = 2;
    /**
     * Maps downloads to DOWNLOADS and downloads/<number> to DOWNLOAD_ID; anything else gives
     * NO_MATCH and is rejected by checkUri.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(DownloadContract.AUTHORITY, "downloads", DOWNLOADS);
        uriMatcher.addURI(DownloadContract.AUTHORITY, "downloads/#", DOWNLOAD_ID);
    }

    private DownloadDatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DownloadDatabaseHelper(getContext());
        return true;
    }

    /**
     * The caller's selection, narrowed to the row when the URI names one.
     */
    private String where(Uri uri, String selection) {
        if (uriMatcher.match(uri) == DOWNLOAD_ID) {
            // The caller's clause is wrapped in parentheses so an OR inside it cannot escape the
            // _id condition.
            return selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
        }
        return selection;
    }

    private String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (uriMatcher.match(uri) != DOWNLOAD_ID) {
            return selectionArgs;
        }
        // The row id goes first to match the leading _id=? placeholder from where. For downloads/7
        // with args {"190"} this gives {"7", "190"}; null args give just {"7"}.
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = uri.getLastPathSegment();
        for (int i = 0; i < count; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return args;
    }

    private void checkUri(Uri uri) {
        if (uriMatcher.match(uri) == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("downloads", projection, where(uri, selection), whereArgs(uri, selectionArgs),
                null, null, sortOrder);
        // Lets this cursor's observers hear the notifyChange calls that insert, update and delete
        // make on this URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        checkUri(uri);
        return uriMatcher.match(uri) == DOWNLOAD_ID
                ? "vnd.android.cursor.item/vnd.com.alnedex.hmreader.download.provider.downloads"
                : "vnd.android.cursor.dir/vnd.com.alnedex.hmreader.download.provider.downloads";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the collection URI accepts inserts, because the new id comes from the database.
        if (uriMatcher.match(uri) != DOWNLOADS) {
            throw new IllegalArgumentException("Unknown/Invalid URI " + uri);
        }
        long id = dbHelper.getWritableDatabase().insert("downloads", null, values);
        // SQLiteDatabase.insert returns -1 when the row was not written; no notification or
        // service start happens then.
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        getContext().startService(new Intent(getContext(), DownloadService.class));
        return ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkUri(uri);
        int count = dbHelper.getWritableDatabase().update("downloads", values, where(uri, selection),
                whereArgs(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
            // A resumed download needs the service even when it has stopped for lack of work.
            if (values.containsKey("control")) {
                getContext().startService(new Intent(getContext(), DownloadService.class));
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        // Deleting only notifies observers; it does not start the service.
        int count = dbHelper.getWritableDatabase().delete("downloads", where(uri, selection),
                whereArgs(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
