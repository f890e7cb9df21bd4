/*
 * Lets a caller bind a cursor column to a view itself; returning true makes bindView skip its
 * default binding.
 */
package com.alnedex.hmreader.app.mine.download;

import android.database.Cursor;
import android.view.View;

public interface ViewBinder {

    boolean handleColumn(View view, Cursor cursor, int columnIndex);
}
