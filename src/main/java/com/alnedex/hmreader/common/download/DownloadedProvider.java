/*
 * Exposes the downloaded table through a ContentProvider that accepts two URI forms: the whole
 * table (code 1) and one row by numeric id (code 2). Each operation gets the database from
 * DownloadDatabaseHelper, switches on the matched code, and after a write notifies observers of
 * the URI. Every exception inside query, update, insert and delete is caught and printed, so
 * callers get null or 0 instead of an error.
 */
package com.alnedex.hmreader.common.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.iflytek.lab.util.Logging;

public class DownloadedProvider extends ContentProvider {

    private static final String logTag = DownloadedProvider.class.getName();
    /**
     * Code 1 matches downloaded, and code 2 matches downloaded/ followed by a number, since #
     * accepts digits only; any other path yields NO_MATCH.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("com.alnedex.hmreader.downloaded.provider",
                "downloaded", 1);
        uriMatcher.addURI("com.alnedex.hmreader.downloaded.provider",
                "downloaded/#", 2);
    }

    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        Logging.d(logTag, "DownloadProvider onCreate");

        // Returns false if the helper cannot be built; dbHelper then stays null, and every later
        // operation fails inside its own catch block.
        boolean success = false;
        try {
            dbHelper = new DownloadDatabaseHelper(getContext());
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor returnCursor = null;
        try {

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            int uriType = uriMatcher.match(uri);
            switch (uriType) {
                case 1:
                    queryBuilder.setTables("downloaded");
                    break;
                case 2:
                    queryBuilder.setTables("downloaded");
                    // adding the ID to the original query
                    queryBuilder.appendWhere("_id=");
                    // Path segment 1 is the number matched by #, so downloaded/42 adds _id=42,
                    // which the query builder ANDs with any caller selection.
                    queryBuilder.appendWhere(uri.getPathSegments().get(1));
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
            returnCursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            if (returnCursor != null) {
                returnCursor = new CursorWrapper(returnCursor);
            }

            if (returnCursor != null) {
                // The notification URI ties this cursor to uri, so the notifyChange calls in the
                // write methods signal its observers.
                returnCursor.setNotificationUri(getContext().getContentResolver(), uri);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Null comes back both for an unknown URI and for any database failure, because the
        // exception is swallowed above.
        return returnCursor;

    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        try {

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int uriType = uriMatcher.match(uri);
            switch (uriType) {
                case 1:
                case 2:

                    // The where clause is built by hand: for code 1 it is the selection in
                    // parentheses, and for code 2 it is the selection followed by AND and the id
                    // test. E.g. "status = ?" on downloaded/42 gives "( status = ? ) AND  ( _id =
                    // 42 ) ".
                    String pre_sql = "";
                    if (selection != null) {
                        if (uriType == 1) {
                            pre_sql = "( " + selection + " )";
                        } else {
                            pre_sql = "( " + selection + " ) AND ";
                        }
                    }

                    String id = "";
                    if (uriType == 2) {
                        id = uri.getPathSegments().get(1);
                        // Long.parseLong keeps the text placed into SQL numeric; the # pattern has
                        // already ensured digits.
                        id = " ( _id = " + Long.parseLong(id) + " ) ";
                        pre_sql = pre_sql + id;

                    }

                    // An empty ContentValues skips the database call and leaves count at 0, but
                    // observers are still notified.
                    if (values.size() > 0) {
                        count = db.update("downloaded", values, pre_sql, selectionArgs);
                    }
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                default:
                    throw new UnsupportedOperationException("Cannot update URI: " + uri);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }


    @Override
    public String getType(Uri uri) {
        String contentType;
        switch (uriMatcher.match(uri)) {
            case 1:
                contentType = "vnd.android.cursor.dir/vnd.com.alnedex.hmreader.downloaded.provider.downloaded";
                break;
            case 2:
                contentType = "vnd.android.cursor.item/vnd.com.alnedex.hmreader.downloaded.provider.downloaded";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return contentType;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Logging.d(logTag, "DownloadProvider insert");
        Uri returnUri = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int uriType = uriMatcher.match(uri);
            switch (uriType) {
                case 1:
                    long id = db.insert("downloaded", null, values);
                    // db.insert returns -1 on failure, in which case no URI is built and no change
                    // is announced. Otherwise the new id is appended to
                    // AudioDownloadContract.DOWNLOADED_URI.
                    if (id != -1) {
                        returnUri = Uri.parse(AudioDownloadContract.DOWNLOADED_URI + "/" + id);
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                default:
                    // An item URI such as downloaded/42 also lands here; the exception is caught
                    // below and the method returns null.
                    throw new IllegalArgumentException("Unknown/Invalid URI " + uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnUri;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int uriType = uriMatcher.match(uri);
            switch (uriType) {
                case 1:
                case 2:

                    // The where clause is built exactly as in update; for code 1 with no selection
                    // it stays empty.
                    String pre_sql = "";
                    if (selection != null) {
                        if (uriType == 1) {
                            pre_sql = "( " + selection + " )";
                        } else {
                            pre_sql = "( " + selection + " ) AND ";
                        }
                    }

                    String id = "";
                    if (uriType == 2) {
                        id = uri.getPathSegments().get(1);
                        id = " ( _id = " + Long.parseLong(id) + " ) ";
                        pre_sql = pre_sql + id;
                    }
                    count = db.delete("downloaded", pre_sql, selectionArgs);
                    // Observers are notified even when no row matched and count is 0.
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                default:
                    throw new UnsupportedOperationException("Cannot delete URI: " + uri);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;

    }


}
