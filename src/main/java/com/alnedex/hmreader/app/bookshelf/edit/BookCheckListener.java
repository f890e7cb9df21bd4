/*
 * Keeps a book edit adapter's per-position selection flag in step with a row's checkbox, and
 * reports the new selected count to the adapter's callback after every change.
 */
package com.alnedex.hmreader.app.bookshelf.edit;

import android.widget.CompoundButton;

/**
 * choose book listener for book check mode
 * 
 */
class BookCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BookEditAdapter adapter;
	final int position;

	/**
	 * Position is fixed when the listener is created in bindView, so it indexes the adapter's
	 * checked array as it stood at that bind.
	 */
	BookCheckListener(BookEditAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.checked[this.position] = true;
		} else {
			adapter.checked[this.position] = false;
		}
		adapter.callback.onProgress(adapter.getCheckedCount());
	}
}
