/*
 * Selection-mode tap handler that toggles one download id in the adapter's selection and, when a
 * count listener is set, reports the new number of selected ids.
 */
package com.alnedex.hmreader.app.mine.download;

import android.view.View;

class AudioDownloadSelectListener implements View.OnClickListener {
    final AudioDownloadAdapter adapter;
    final String downloadId;

    AudioDownloadSelectListener(AudioDownloadAdapter adapter, String id) {
        this.adapter = adapter;
        this.downloadId = id;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(downloadId);
        if (adapter.selectionCountListener != null) {
            adapter.selectionCountListener.onSelectionCountChanged(adapter.selectedIds.size());
        }
    }
}
