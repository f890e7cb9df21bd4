/*
 * Runnable that deletes each download id in the given list through the adapter's deleteRecord, in
 * list order.
 */
package com.alnedex.hmreader.app.mine.download;

import java.util.List;

class DeleteAllTask implements Runnable {

    final DownloadListAdapter adapter;
    final List ids;

    DeleteAllTask(DownloadListAdapter adapter, List ids){
        this.adapter = adapter;
        this.ids = ids;
    }

    @Override
    public void run() {
        // Elements are cast to String, so any other element type throws ClassCastException.
        for(String id: (List<String>)ids){
            adapter.deleteRecord(id);
        }
    }
}
