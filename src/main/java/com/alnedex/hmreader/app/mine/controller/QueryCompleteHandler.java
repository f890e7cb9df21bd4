/*
 * Receives the finished audio query and swaps in a new AudioDownloadAdapter built for the owner's
 * record, then shows the empty view or attaches the adapter to the list.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.download.AudioDownloadAdapter;

class QueryCompleteHandler extends AsyncQueryHandler {

	final RecordDetailFragment	owner;

	QueryCompleteHandler( RecordDetailFragment owner, ContentResolver cr ) {
		super(cr);
		this.owner = owner;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor managedCursor) {
		super.onQueryComplete(token, cookie, managedCursor);
		// A new adapter replaces the previous one on every completed query, and the previous cursor
		// is closed.
		if (owner.adapter != null) {
			owner.adapter.changeCursor(null);
		}
		owner.adapter = new AudioDownloadAdapter(owner.context, owner.record, R.layout.audio_download_item, managedCursor);
		// Selection changes update the fragment's selection-count view.
		owner.adapter.setSelectionCountListener(new DownloadCountListener(this));
		// The adapter is attached to the list only when it has rows.
		if (owner.adapter.isEmpty()) {
			owner.showEmptyView(R.drawable.download_empty, R.string.download_empty);
		} else {
			owner.hideEmptyView();
			owner.listView.setAdapter(owner.adapter);
		}
	}

}
