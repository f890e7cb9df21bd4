/*
 * Base cursor adapter for the download list: each row layout is inflated by ResourceCursorAdapter,
 * the child views named in viewIds are found once and cached per row, and bindView copies the
 * matching cursor columns into them as text or images. It also keeps a list of selected row ids
 * and a selection mode flag that subclasses read while binding. It removes the AudioDownloadRecord
 * left behind for a deleted download. Subclasses supply deleteSelected and deleteAll.
 */
package com.alnedex.hmreader.app.mine.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.dao.AudioDownloadRecordRepository;
import com.alnedex.hmreader.common.download.AudioDownloadContract;
import com.alnedex.hmreader.common.download.DownloadContract;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class BaseDownloadAdapter extends ResourceCursorAdapter {

    /**
     * Index of the _id column in the cursor passed to the constructor; subclasses read row ids
     * through it.
     */
    protected int idColumn;
    /**
     * Child view ids paired by position with the column names in from, so entry i of both arrays
     * is bound together.
     */
    protected int[] viewIds;
    protected int[] columnIndices; // 每一行要显示的字段index
    protected Bitmap placeholderBitmap;
    /**
     * Ids ticked in selection mode, compared as strings against row ids; toggleSelection adds or
     * removes an id, and setSelectionMode clears the list on entry.
     */
    protected List<String> selectedIds;
    private CursorStringConverter stringConverter;
    private ViewBinder viewBinder;
    private int stringColumnIndex = -1;
    protected Context context;
    /**
     * Maps each inflated row to its child views in viewIds order; weak keys let a row's entry go
     * once the view itself is collected.
     */
    private final WeakHashMap<View, View[]> viewsCache = new WeakHashMap<View, View[]>();

    protected boolean selectionMode;
    protected SelectionCountListener selectionCountListener;

    /**
     * The cursor must not be null because its _id index is read here; columnNames is set before
     * resolveColumnIndices, which reads it.
     */
    public BaseDownloadAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c);
        this.selectedIds = new ArrayList<String>();
        this.context = context;
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_default_book_cover);
        idColumn = c.getColumnIndex("_id");
        viewIds = to;
        columnNames = from;
        resolveColumnIndices(columnNames);
    }


    private String[] columnNames;
    /**
     * Looks up each id in viewIds under v and stores the results so bindView does not search the
     * view tree on every bind; ids not found are stored as null and skipped during binding.
     */
    private View cacheChildViews(View v) {
        final int[] viewIds = this.viewIds;
        final int size = viewIds.length;
        final View[] viewList = new View[size];
        for (int i = 0; i < size; i++) {
            viewList[i] = v.findViewById(viewIds[i]);
        }
        viewsCache.put(v, viewList);
        return v;
    }

    /**
     * Turns column names into indices of the current cursor, reusing the array when the length
     * matches; a missing name throws from getColumnIndexOrThrow, and with no cursor the indices
     * become null.
     */
    private void resolveColumnIndices(String[] from) {
        Cursor cursor = getCursor();
        if (cursor != null) {
            final int length = from.length;
            if (columnIndices == null || columnIndices.length != length) {
                columnIndices = new int[length];
            }
            for (int i = 0; i < length; i++) {
                columnIndices[i] = cursor.getColumnIndexOrThrow(from[i]);
            }
        } else {
            columnIndices = null;
        }
    }

    /**
     * Counts rows in the AudioDownloadContract provider with the given outer id and type; a null
     * cursor counts as zero.
     */
    protected int countLibraryRecords(String outerId, String outerType) {
        ContentResolver contentResolver = HMApp.getInstance().getContentResolver();
        Cursor cursor = contentResolver.query(AudioDownloadContract.CONTENT_URI, null, "outer_id=? AND outer_type=?",
                new String[]{outerId, outerType}, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Same count as above, taken against the DownloadContract provider.
     */
    protected int countDownloadRecords(String outerId, String outerType) {
        ContentResolver contentResolver = HMApp.getInstance().getContentResolver();
        Cursor cursor = contentResolver.query(DownloadContract.CONTENT_URI, null, "outer_id=? AND outer_type=?",
                new String[]{outerId, outerType}, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Reads outer_id and outer_type from the cursor's current row, so the cursor must be
     * positioned on it. Example: with no AudioDownloadContract rows and no DownloadContract rows
     * left for the pair, the stored record is deleted; with one download row still present it is
     * only hidden through setVisibility(false); any AudioDownloadContract row leaves it untouched.
     */
    protected void removeRecord(Cursor c) {
        String outerId = c.getString(c.getColumnIndex("outer_id"));
        String outerType = c.getString(c.getColumnIndex("outer_type"));
        // 是否还有一个书架下载库记录
        int libraryCount = countLibraryRecords(outerId, outerType);
        // 是否还有下载记录
        int downloadCount = countDownloadRecords(outerId, outerType);
        if(libraryCount == 0){
            AudioDownloadRecord record = AudioDownloadRecordRepository.getInstance().findRecord(outerId, outerType);
            if(record != null){
                if(downloadCount == 0){
                    AudioDownloadRecordRepository.getInstance().deleteRecord(record);
                }else{
                    record.setVisibility(false);
                    AudioDownloadRecordRepository.getInstance().updateRecord(record);
                }
            }
        }
    }

    /**
     * A value that parses as an integer is used as a drawable resource id; anything else is parsed
     * as a URI instead.
     */
    public void setImageValue(ImageView v, String value) {
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setTextValue(TextView v, String valueText) {
        v.setText(valueText);
    }

    public void setSelectionCountListener(SelectionCountListener l){
        selectionCountListener = l;
    }

    public abstract void deleteSelected();

    public abstract void deleteAll();

    /**
     * Flips membership of id and refreshes the rows so their selection icons redraw.
     */
    protected void toggleSelection(String id){
        if(selectedIds.contains(id)){
            selectedIds.remove(id);
        }else{
            selectedIds.add(id);
        }
        notifyDataSetChanged();
    }

    /**
     * Entering selection mode starts with nothing selected; leaving it keeps the list as it is.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if(selectionMode){
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Expects a row made by newView or newDropDownView, since only those fill viewsCache.
        final View[] viewList = viewsCache.get(view);
        final ViewBinder binder = viewBinder;
        final int count = viewIds.length;
        final int[] from = this.columnIndices;
        for (int i = 0; i < count; i++) {
            final View v = viewList[i];
            if (v != null) {
                boolean bound = false;
                if (binder != null) {
                    // A binder that returns true has handled the view itself; otherwise the column
                    // is read as a string, with null becoming empty text, and set on a TextView or
                    // ImageView, while any other view type throws.
                    bound = binder.handleColumn(v, cursor, from[i]);
                }
                if (!bound) {
                    String text = cursor.getString(from[i]);
                    if (text == null) {
                        text = "";
                    }
                    if (v instanceof TextView) {
                        setTextValue((TextView) v, text);
                    } else if (v instanceof ImageView) {
                        setImageValue((ImageView) v, text);
                    } else {
                        throw new IllegalStateException(v.getClass().getName() + " is not a  view that can be bounds by this SimpleCursorAdapter");
                    }
                }
            }
        }
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newDropDownView(context, cursor, parent);
        return cacheChildViews(view);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        return cacheChildViews(view);
    }

    /**
     * A new cursor may place columns at other positions, so the indices are resolved again.
     */
    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        resolveColumnIndices(columnNames);
    }

    /**
     * Order of choice: the converter if set, then the configured string column, then the
     * superclass result.
     */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        return stringConverter != null ? stringConverter.convert(cursor) :
                stringColumnIndex > -1 ? cursor.getString(stringColumnIndex) :
                        super.convertToString(cursor);
    }

}
