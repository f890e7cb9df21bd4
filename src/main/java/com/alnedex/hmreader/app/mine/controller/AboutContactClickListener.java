package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;
import android.view.View;

/**
 * Click on the WeChat contact row opens the WeChat feedback screen.
 */
class AboutContactClickListener implements View.OnClickListener {
	final AboutActivity_ owner;

	AboutContactClickListener( AboutActivity_ owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, WeChatFeedbackActivity_.class));
	}
}
