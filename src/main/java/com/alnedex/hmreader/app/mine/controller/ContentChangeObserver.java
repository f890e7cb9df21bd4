/*
 * Reports every content change as an empty message with what 0 on the given handler; the same
 * handler is the one the observer is delivered on.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.database.ContentObserver;
import android.os.Handler;

class ContentChangeObserver extends ContentObserver {

	private Handler			handler;
	final RecordDetailFragment	owner;

	ContentChangeObserver( RecordDetailFragment owner, Handler handler ) {
		super(handler);
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// The message carries no details, so the receiver cannot tell a self change from an
		// outside one.
		handler.sendEmptyMessage(0);
	}

}
