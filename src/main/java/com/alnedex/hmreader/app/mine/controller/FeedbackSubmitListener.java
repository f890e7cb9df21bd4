/*
 * Forwards a click to submitFeedback, which checks both fields before anything is sent.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class FeedbackSubmitListener implements View.OnClickListener {
	final FeedBackActivity_ owner;

	FeedbackSubmitListener( FeedBackActivity_ owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.submitFeedback();
	}
}
