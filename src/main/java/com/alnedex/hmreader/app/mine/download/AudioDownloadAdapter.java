/*
 * Cursor adapter for downloaded audio rows that shows id, title, size and duration. It lets the
 * user select rows for deletion or tap one to play it. Column indices are read once from the
 * constructor's cursor and reused in bindView, so later cursors need the same column layout. In
 * selection mode a row tap toggles its id through AudioDownloadSelectListener; otherwise it opens
 * playback through AudioDownloadPlayClickListener. Deleting looks up the row's file path, removes
 * the file on a new thread, then deletes the provider row.
 */
package com.alnedex.hmreader.app.mine.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.download.AudioDownloadContract;

import java.io.File;

public class AudioDownloadAdapter extends BaseDownloadAdapter {

    private int titleColumn;
    private int totalBytesColumn;
    private int durationColumn;
    /**
     * Record whose outer type and id the play listener uses to pick the player and to build the
     * article playlist.
     */
    AudioDownloadRecord downloadRecord;

    public AudioDownloadAdapter(Context context, AudioDownloadRecord downloadRecord, int layout, Cursor cursor) {
        super(context, layout, cursor, new String[0], new int[0]);
        this.downloadRecord = downloadRecord;
        // With a null cursor the three indices declared here keep their default of 0.
        initColumnIndices(cursor);
    }

    private void initColumnIndices(final Cursor cursor) {
        if (cursor != null) {
            idColumn = cursor.getColumnIndex("_id");
            titleColumn = cursor.getColumnIndex("title");
            totalBytesColumn = cursor.getColumnIndex("total_bytes");
            durationColumn = cursor.getColumnIndex("duration");
        }
    }

    /**
     * Deletes one download by id. It builds the item URI as CONTENT_URI plus "/" plus id and reads
     * the _data path, then removes the provider row and passes the still-open cursor to
     * removeRecord.
     */
    private void deleteDownload(String id) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(AudioDownloadContract.CONTENT_URI + "/" + id);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            // On an empty result moveToFirst leaves the cursor after the last row, so isAfterLast
            // skips ids no longer in the provider.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                String adata = cursor.getString(cursor.getColumnIndex("_data"));
                if (adata != null) {
                    File file = new File(adata);
                    if (file.exists() && file.isFile()) {
                        //在异步线程中删除文件
                        new Thread(new DeleteFileTask(this, file)).start();
                    }
                }
                // The row is deleted even when the path is null or the file is gone, so an entry
                // without a file is still removed.
                resolver.delete(uri, null, null);
                removeRecord(cursor);
            }
            // Closed only after removeRecord has been given this cursor.
            cursor.close();
        }
    }

    @Override
    public void deleteSelected() {
        // With nothing selected, neither a redraw nor a clear happens.
        if (!selectedIds.isEmpty()) {
            for (String id : selectedIds) {
                deleteDownload(id);
            }
            notifyDataSetChanged();
            selectedIds.clear();
        }
    }

    @Override
    public void deleteAll() {
        // Fetches only the _id column of every provider row and deletes each one through
        // deleteDownload.
        Cursor cursor = context.getContentResolver().query(AudioDownloadContract.CONTENT_URI,
                new String[]{"_id"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                deleteDownload(id);
            }
            cursor.close();
        }
    }

    @Override
    public void bindView(View v, Context context, Cursor cursor) {
        super.bindView(v, context, cursor);

        // newView attached this holder as the tag, so the cast holds for views created by this
        // adapter.
        AudioDownloadViewHolder holder = (AudioDownloadViewHolder) v.getTag();
        final String id = cursor.getString(idColumn);
        // _data, outer_id and outer_item_id are looked up by name on each bind rather than cached
        // like the other indices.
        String adata = cursor.getString(cursor.getColumnIndex("_data"));
        String title = cursor.getString(titleColumn);
        String outerId = cursor.getString(cursor.getColumnIndex("outer_id"));
        String outerItemId = cursor.getString(cursor.getColumnIndex("outer_item_id"));

        holder.idView.setText(id);
        holder.titleView.setText(title);
        holder.sizeView.setText(context.getString(R.string.downloaded_size, Formatter.formatFileSize(context, cursor.getLong(totalBytesColumn))));
        // The duration column is read as text and inserted unchanged into the time_format string.
        holder.durationView.setText(context.getString(R.string.time_format, cursor.getString(durationColumn)));

        // The click listener is replaced on every bind, so a change to selectionMode shows once
        // the rows are bound again.
        if (selectionMode) {
            holder.statusView.setVisibility(View.VISIBLE);
            if (selectedIds.contains(id)) {
                holder.statusView.setImageResource(R.mipmap.ic_select);
            } else {
                holder.statusView.setImageResource(R.mipmap.ic_unselect);
            }

            v.setOnClickListener(new AudioDownloadSelectListener(this, id));

        } else {
            holder.statusView.setVisibility(View.GONE);

            // Row values are copied into the listener now because the cursor is moved to other
            // rows after binding.
            v.setOnClickListener(new AudioDownloadPlayClickListener(this, adata, context, outerItemId, outerId));
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup group) {
        View v = super.newView(context, cursor, group);
        // One holder per created view caches the five child views so bindView can skip
        // findViewById.
        AudioDownloadViewHolder holder = new AudioDownloadViewHolder(this);
        holder.idView = (TextView) v.findViewById(R.id.download_id);
        holder.titleView = (TextView) v.findViewById(R.id.title);
        holder.durationView = (TextView) v.findViewById(R.id.duration);
        holder.sizeView = (TextView) v.findViewById(R.id.size);
        holder.statusView = (ImageView) v.findViewById(R.id.click_status);

        v.setTag(holder);
        return v;
    }

}
