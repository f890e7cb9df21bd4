/*
 * Per-row cache of the five views that AudioDownloadAdapter fills, created in newView and stored
 * as the row view's tag.
 */
package com.alnedex.hmreader.app.mine.download;

import android.widget.ImageView;
import android.widget.TextView;

class AudioDownloadViewHolder {
    TextView idView;
    TextView durationView;
    TextView sizeView;
    TextView titleView;
    ImageView statusView;
    final AudioDownloadAdapter adapter;

    AudioDownloadViewHolder(AudioDownloadAdapter adapter) {
        this.adapter = adapter;
    }
}
