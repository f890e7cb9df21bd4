/*
 * Binds one download record to each list row: thumbnail, title, optional subtitle, the number of
 * downloaded items and their summed size, and a delete button. The count and size come from a
 * content-provider query run during each bind, matching rows on the record's outer id and type.
 * The delete button gets a fresh DeleteClickListener on each bind, which reaches back through the
 * fragment field to show the dialog and reload the list.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Formatter;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.download.AudioDownloadContract;

import java.util.List;

class DownloadListAdapter extends ListAdapter<AudioDownloadRecord> {

    final DownloadRecordListFragment fragment;

    DownloadListAdapter(DownloadRecordListFragment fragment, Context context, List<AudioDownloadRecord> datas, int layoutId) {
        super(context, datas, layoutId);

        this.fragment = fragment;
    }

    @Override
    public void bindView(ViewHolder holder, AudioDownloadRecord record, int position) {
        SimpleDraweeView thumbView = (SimpleDraweeView) holder.findView(R.id.thumb_iv);
        // Other types reset rounding to null because row views are reused; without the reset, a
        // row that once showed an author would stay circular.
        if ("author".equals(record.getOuterType())) {
            // Author thumbnails are drawn as circles
            com.facebook.drawee.generic.RoundingParams hierarchy = new com.facebook.drawee.generic.RoundingParams();
            hierarchy.setRoundAsCircle(true);
            thumbView.getHierarchy().setRoundingParams(hierarchy);
        } else {
            thumbView.getHierarchy().setRoundingParams(null);
        }
        thumbView.setImageURI(record.absoluteOuterThumb());
        holder.setText(R.id.title_tv, record.getOuterTitle());
        if (StringUtils.isBlank(record.getOuterSubtitle())) {
            holder.findView(R.id.subtitle_tv).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.subtitle_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.subtitle_tv, record.getOuterSubtitle());
        }

        Cursor cursor = HMApp.getInstance().getContentResolver().query(AudioDownloadContract.CONTENT_URI, null,
                "outer_id=? AND outer_type=?", new String[]{record.getOuterId(), record.getOuterType()}, null);
        int count = 0;
        long totalSize = 0;
        // A null cursor leaves count and size at zero, so the row shows zero items and a zero-byte
        // size.
        if (cursor != null) {
            count = cursor.getCount();
            while (cursor.moveToNext()) {
                // Example: two rows with total_bytes of 1,000,000 and 2,500,000 sum to 3,500,000,
                // which formatFileSize then renders as a readable size.
                totalSize += cursor.getLong(cursor.getColumnIndex("total_bytes"));
            }
            cursor.close();
        }
        holder.setText(R.id.count_tv, fragment.getString(R.string.download_item_count_hint, count));

        holder.setText(R.id.size_tv, fragment.getString(R.string.download_item_size_hint, Formatter.formatFileSize(fragment.getActivity(), totalSize)));
        holder.findView(R.id.delete_tv).setOnClickListener(new DeleteClickListener(this, record));
    }
}
