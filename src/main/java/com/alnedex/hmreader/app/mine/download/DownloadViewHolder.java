/*
 * Holds one row's child views, found once in DownloadListAdapter.newView and stored as the row
 * tag, so bindView and the click listeners reach them without lookups; idView carries the row id
 * used by the control listener.
 */
package com.alnedex.hmreader.app.mine.download;

import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.lab.widget.RoundProgressBar;

class DownloadViewHolder {
    TextView titleView;
    TextView durationView;
    TextView sizeView;
    TextView idView;
    RoundProgressBar progressBar;
    TextView extraView;

    final DownloadListAdapter adapter;
    ImageView selectionIcon;

    DownloadViewHolder(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }
}
