/*
 * Toggles the row's id in the adapter's selection, then reports the new selection size to the
 * listener if one is set.
 */
package com.alnedex.hmreader.app.mine.download;

import android.view.View;

class DownloadSelectClickListener implements View.OnClickListener{

    final DownloadListAdapter adapter;
    final String id;

    DownloadSelectClickListener(DownloadListAdapter adapter, String id){
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(id);
        if(adapter.selectionCountListener != null)
            adapter.selectionCountListener.onSelectionCountChanged(adapter.selectedIds.size());
    }
}
