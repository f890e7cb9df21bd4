/*
 * Updates the audio detail fragment's selection-count view each time the adapter reports a new
 * number of selected items.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.download.SelectionCountListener;

class DownloadCountListener implements SelectionCountListener {
	final QueryCompleteHandler owner;

	DownloadCountListener( QueryCompleteHandler owner ) {
		this.owner = owner;
	}

	@Override
	public void onSelectionCountChanged(int count) {
		// Example: a count of 3 enables the view and formats selection_count with 3; a count of 0
		// disables it.
		owner.owner.selectedCountView.setEnabled(count != 0);
		owner.owner.selectedCountView.setText(owner.owner.getString(R.string.selection_count, count));
	}

}
