/*
 * Runs an asynchronous query on the download provider and hands its cursor to
 * DownloadQueryHandler, which builds the adapter and shows either the list or the empty view.
 * loadData can run repeatedly and reuses one query handler. The secondary button opens the
 * clear-all dialog.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.AsyncQueryHandler;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.download.DownloadContract;

/**
 * Lists downloads from the download provider in the shared list layout.
 */
public class DownloadListFragment extends AbstractListFragment {

	/**
	 * Created on the first load and reused afterwards, so every load goes through the same
	 * handler.
	 */
	private AsyncQueryHandler	queryHandler;

	private void bindListeners() {
		secondaryButton.setOnClickListener(new ClearDialogClickListener(this));
	}

	@Override
	protected void loadData() {
		// These columns are the ones the cursor passed to DownloadListAdapter will contain.
		String[] projection = new String[] { "_id", "thumbnail", "title", "duration", "status", "current_bytes",
				"total_bytes", "control" };
		if (null == queryHandler) {
			queryHandler = new DownloadQueryHandler(this, context.getContentResolver());
		}
		// Keeps rows whose status lies outside [200, 300) and whose visibility is 1, in
		// last_modified order. For example, statuses 192 and 404 are listed, but 200 is not.
		queryHandler.startQuery(0, null, DownloadContract.CONTENT_URI, projection,
				"((status<200) OR (status>=300)) AND visibility=1", null, "last_modified");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gg_listview_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The base binds its views and starts the first load.
		super.onViewCreated(view, savedInstanceState);
		// Runs after super.onViewCreated, so secondaryButton is set before the listener is
		// attached.
		bindListeners();
	}

}
