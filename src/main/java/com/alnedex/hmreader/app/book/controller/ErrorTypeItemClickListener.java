/*
 * Row-click listener for the error type list. A tap on row i toggles that row's check box through
 * toggleErrorType on the activity.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

class ErrorTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ErrorCorrectionActivity_ activity;

    ErrorTypeItemClickListener(ErrorCorrectionActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        activity.toggleErrorType(i);
    }
}
