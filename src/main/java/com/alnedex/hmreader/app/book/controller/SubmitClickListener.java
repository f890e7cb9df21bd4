/*
 * Click listener for the submit button. Each tap calls submitFeedback, which saves the draft text
 * and starts BookDataLoader.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final ErrorCorrectionActivity_ activity;

    SubmitClickListener(ErrorCorrectionActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitFeedback();
    }
}
