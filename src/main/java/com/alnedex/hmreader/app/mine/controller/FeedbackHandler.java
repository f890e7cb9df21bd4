/*
 * Turns feedback results into UI actions on the handler's thread: what 0 and 3 show the
 * login_failed notice, what 1 closes the activity and sends a local broadcast, and any other value
 * is ignored.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.alnedex.hmreader.R;

class FeedbackHandler extends Handler {
	final FeedBackActivity owner;

	FeedbackHandler( FeedBackActivity owner ) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Cases 0 and 3 do the same thing.
			case 0:
				owner.showNotification(owner.getString(R.string.login_failed), 2);
				break;
			case 1:
				// The local broadcast reaches only receivers inside this app's process.
				owner.finish();
				LocalBroadcastManager.getInstance(owner).sendBroadcast(new Intent("com.iflytek.ggread.action.FEED_SUCCESS"));
				break;
			case 3:
				owner.showNotification(owner.getString(R.string.login_failed), 2);
				break;
			default:
				break;
		}
	}

}
