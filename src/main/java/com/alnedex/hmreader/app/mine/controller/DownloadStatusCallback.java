/*
 * Updates the download list fragment's collapseText each time the number of selected downloads
 * changes.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.download.SelectionCountListener;

class DownloadStatusCallback implements SelectionCountListener {

	final DownloadQueryHandler owner;

	DownloadStatusCallback( DownloadQueryHandler owner ) {
		this.owner = owner;
	}

	@Override
	public void onSelectionCountChanged(int count) {
		// Example: a count of 2 enables the view and formats selection_count with 2; a count of 0
		// disables it.
		owner.owner.collapseText.setEnabled(count != 0);
		owner.owner.collapseText.setText(owner.owner.getString(R.string.selection_count, count));
	}

}
