/*
 * Supplies the text convertToString returns for a cursor row, ahead of any column fallback.
 */
package com.alnedex.hmreader.app.mine.download;

import android.database.Cursor;

public interface CursorStringConverter {

    CharSequence convert(Cursor cursor);
}
