/*
 * Receives the finished download query, swaps in a new DownloadListAdapter over the cursor, and
 * shows the empty view or attaches the adapter to the list.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.download.DownloadListAdapter;

class DownloadQueryHandler extends AsyncQueryHandler {
	final DownloadListFragment owner;

	DownloadQueryHandler( DownloadListFragment owner, ContentResolver cr ) {
		super(cr);
		this.owner = owner;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		// The old adapter is detached from its cursor before it is replaced.
		if (owner.adapter != null) {
			owner.adapter.changeCursor(null);
		}
		owner.adapter = new DownloadListAdapter(owner.context, R.layout.download_item, cursor);
		owner.adapter.setSelectionCountListener(new DownloadStatusCallback(this));
		// The adapter is attached to the list only when it has rows.
		if (owner.adapter.isEmpty()) {
			owner.showEmptyView(R.drawable.download_empty, R.string.download_empty);
		} else {
			owner.hideEmptyView();
			owner.listView.setAdapter(owner.adapter);
		}
	}

}
