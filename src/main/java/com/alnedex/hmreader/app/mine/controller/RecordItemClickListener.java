/*
 * Opens the detail screen for a tapped row by taking the item at that position from the list's own
 * adapter and passing it to the fragment's openRecord.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.hmreader.app.bean.AudioDownloadRecord;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadedFragment fragment;

    RecordItemClickListener(DownloadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openRecord((AudioDownloadRecord) parent.getAdapter().getItem(position));
    }
}
