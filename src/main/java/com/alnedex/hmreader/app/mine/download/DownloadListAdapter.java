/*
 * Shows download rows from the DownloadContract provider. Each row gets a DownloadViewHolder in
 * newView, and bindView fills the title, duration and size, a RoundProgressBar state driven by the
 * control and status columns, and the selection check icon. Taps on the bar go to
 * DownloadControlClickListener; in selection mode, taps on the row go to
 * DownloadSelectClickListener. Deletion removes the stored file, the provider row and then the
 * related AudioDownloadRecord through removeRecord, either for the selected ids or, on a
 * background thread, for every row.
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

import com.iflytek.lab.widget.RoundProgressBar;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.download.DownloadContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends BaseDownloadAdapter {

    private int titleColumn;
    private int durationColumn;
    private int controlColumn;
    private int totalBytesColumn;
    private int statusColumn;
    private int currentBytesColumn;

    public DownloadListAdapter(Context context, int layout, Cursor cursor) {
        // Empty from and to arrays leave the base class binding loop with nothing to do, so all
        // binding happens in this class.
        super(context, layout, cursor, new String[]{}, new int[]{});
        initColumnIndices(cursor);
    }

    /**
     * Indices come from the constructor's cursor; a null cursor leaves them all at zero.
     */
    private void initColumnIndices(Cursor cursor) {
        if (cursor != null) {
            titleColumn = cursor.getColumnIndex("title");
            durationColumn = cursor.getColumnIndex("duration");
            statusColumn = cursor.getColumnIndex("status");
            currentBytesColumn = cursor.getColumnIndex("current_bytes");
            totalBytesColumn = cursor.getColumnIndex("total_bytes");
            controlColumn = cursor.getColumnIndex("control");
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The superclass call inflates the layout and caches its empty child list; the holder
        // stored as the tag is what bindView reads back.
        View view = super.newView(context, cursor, parent);
        DownloadViewHolder holder = new DownloadViewHolder(this);
        holder.titleView = (TextView) view.findViewById(R.id.title_view);
        holder.durationView = (TextView) view.findViewById(R.id.duration);
        holder.sizeView = (TextView) view.findViewById(R.id.size);
        holder.progressBar = (RoundProgressBar) view.findViewById(R.id.progress_view);
        holder.extraView = (TextView) view.findViewById(R.id.progress_extra_view);
        holder.idView = (TextView) view.findViewById(R.id.id);
        holder.selectionIcon = (ImageView) view.findViewById(R.id.icon_selection);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        DownloadViewHolder holder = (DownloadViewHolder) view.getTag();
        // The id is kept as a string so it matches entries in selectedIds.
        String downloadId = cursor.getString(idColumn);
        holder.titleView.setText(cursor.getString(titleColumn));
        holder.durationView.setText(context.getString(R.string.article_duration, cursor.getString(durationColumn)));
        // The hidden id view carries the row id for DownloadControlClickListener, which builds the
        // update URI from its text.
        holder.idView.setText(String.valueOf(cursor.getLong(idColumn)));
        holder.progressBar.setOnClickListener(new DownloadControlClickListener(this, holder));
        int control = cursor.getInt(controlColumn);
        if (control == 0) {
        }
        // 下载状态
        int status = cursor.getInt(statusColumn);
        // 设置文件总大小
        int totalBytes = cursor.getInt(totalBytesColumn);
        holder.sizeView.setText(Formatter.formatFileSize(this.context, totalBytes));

        // 下载成功
        if (DownloadContract.isStatusSuccess(status)) {
            holder.progressBar.setStatus(5);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            // 当前下载进度
            int currentBytes = cursor.getInt(currentBytesColumn);
            // With control 0 the bar follows the provider status: waiting gives 3, pending 0,
            // running 2, success 5. Any nonzero control gives 3 whatever the status.
            if (control == 0) {
                if (DownloadContract.isStatusWaiting(status)) {
                    // 正在等待
                    holder.progressBar.setStatus(3);
                } else if (DownloadContract.isStatusPending(status)) {
                    // 等待开始
                    holder.progressBar.setStatus(0);
                } else if (DownloadContract.isStatusRunning(status)) {
                    // 正在下载
                    holder.progressBar.setStatus(2);
                } else if (DownloadContract.isStatusSuccess(status)) {
                    // 下载成功
                    holder.progressBar.setStatus(5);
                }
                // Only a known total sets the maximum, so a total of 0 shows zero progress instead
                // of setting a zero maximum.
                if (totalBytes > 0) {
                    holder.progressBar.setMax(totalBytes);
                    holder.progressBar.setProgress(currentBytes);
                } else {
                    holder.progressBar.setProgress(0);
                }
            } else {
                holder.progressBar.setStatus(3);
            }
        }

        // In selection mode a tap on the row toggles its id; otherwise the row listener is removed
        // and the row made unclickable.
        if (selectionMode) {
            holder.selectionIcon.setVisibility(View.VISIBLE);
            if (selectedIds.contains(downloadId)) {
                holder.selectionIcon.setImageResource(R.drawable.icon_cb_select);
            } else {
                holder.selectionIcon.setImageResource(R.drawable.icon_cb_unselect);
            }
            view.setOnClickListener(new DownloadSelectClickListener(this, downloadId));
        } else {
            holder.selectionIcon.setVisibility(View.GONE);
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }

    /**
     * Looks up the row by id, deletes the file named in its _data column if it is a regular file,
     * deletes the provider row, then calls removeRecord with the still open cursor. Deleting the
     * row first means removeRecord's download count no longer includes it. The break limits the
     * loop body to one pass, and an empty result skips it.
     */
    void deleteRecord(String id) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse(DownloadContract.CONTENT_URI + "/" + id);
        // 删除库记录
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String oldName = cursor.getString(cursor.getColumnIndex("_data"));
                if (oldName != null) {
                    File oldFile = new File(oldName);
                    if (oldFile.exists() && oldFile.isFile())
                        oldFile.delete();
                }
                contentResolver.delete(uri, null, null);
                removeRecord(cursor);
                break;
            }
            cursor.close();
        }
    }

    @Override
    public void deleteSelected() {
        // Deletes each selected id, then refreshes and empties the selection; an empty selection
        // does nothing.
        if(!selectedIds.isEmpty()){
            for(String id: selectedIds){
                deleteRecord(id);
            }
            notifyDataSetChanged();
            selectedIds.clear();
        }
    }

    @Override
    public void deleteAll() {
        // Ids are collected here and the cursor closed before DeleteAllTask deletes them on a new
        // thread; a null query result starts no thread.
        Cursor cursor = context.getContentResolver().query(DownloadContract.CONTENT_URI, null, null, null, null);
        List<String> ids = new ArrayList<String>();
        if(cursor != null){
            while(cursor.moveToNext()){
                ids.add(cursor.getString(cursor.getColumnIndex("_id")));
            }
            cursor.close();
            new Thread(new DeleteAllTask(this, ids)).start();
        }
    }
}
