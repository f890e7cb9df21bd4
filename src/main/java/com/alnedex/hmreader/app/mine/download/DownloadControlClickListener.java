/*
 * Handles taps on a row's progress bar by writing a new control value into that download's
 * provider row. The target URI is the DownloadContract URI with the id taken from the holder's
 * hidden id view. A bar showing status 3, which bindView sets for a waiting download or for any
 * nonzero control, gets control 0. Any other status gets control 1.
 */
package com.alnedex.hmreader.app.mine.download;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.alnedex.hmreader.common.download.DownloadContract;

class DownloadControlClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final DownloadViewHolder holder;

    DownloadControlClickListener(DownloadListAdapter adapter, DownloadViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int control = holder.progressBar.getStatus();
        if (control == 3) {
            Uri resolveUri = Uri.parse(DownloadContract.CONTENT_URI + "/" + holder.idView.getText().toString());
            ContentValues values = new ContentValues();
            values.put("control", 0);
            adapter.context.getContentResolver().update(resolveUri, values, null, null);
        } else {
            Uri resolveUri = Uri.parse(DownloadContract.CONTENT_URI + "/" + holder.idView.getText().toString());
            ContentValues values = new ContentValues();
            values.put("control", 1);
            adapter.context.getContentResolver().update(resolveUri, values, null, null);
        }
    }
}
