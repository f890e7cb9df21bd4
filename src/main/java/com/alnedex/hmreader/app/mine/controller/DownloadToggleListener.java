/*
 * Click handler for the fragment's action button that switches between two states kept in the
 * button's tag, "start" and "pause". Each click updates the label, icon and tag, writes a control
 * value to DownloadContract.CONTENT_URI through the content resolver, and asks the adapter to
 * redraw.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.ContentValues;
import android.view.View;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.download.DownloadContract;

class DownloadToggleListener implements View.OnClickListener {

    final AbstractListFragment fragment;

    DownloadToggleListener(AbstractListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final ContentValues values;
        // A null tag, or any value other than "start", takes the else branch, so the first click
        // on an untagged button sets the tag to "start" and writes control 0.
        if (fragment.actionButton.getTag() != null && fragment.actionButton.getTag().toString().equals("start")) {
            fragment.actionButton.setText(fragment.getString(R.string.download_pause));
            fragment.setButtonIcon(fragment.actionButton, R.drawable.ic_download_start);
            fragment.actionButton.setTag("pause");

            values = new ContentValues();
            values.put("control", 1);
            fragment.getActivity().getContentResolver().update(DownloadContract.CONTENT_URI, values, null, null);

            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.actionButton.setText(fragment.getString(R.string.download_start));
            fragment.actionButton.setTag("start");
            fragment.setButtonIcon(fragment.actionButton, R.drawable.ic_download_pause);

            values = new ContentValues();
            values.put("control", 0);
            fragment.getActivity().getContentResolver().update(DownloadContract.CONTENT_URI, values, null, null);

            fragment.adapter.notifyDataSetChanged();
        }
    }
}
