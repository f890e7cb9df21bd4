/*
 * Forwards each click to showWeChatDialog on the held WeChatFeedbackActivity_, whichever view was
 * clicked.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class WeChatFeedbackListener implements View.OnClickListener {

    final WeChatFeedbackActivity_ feedbackActivity;

    WeChatFeedbackListener(WeChatFeedbackActivity_ feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onClick(View view) {
        feedbackActivity.showWeChatDialog();
    }
}
