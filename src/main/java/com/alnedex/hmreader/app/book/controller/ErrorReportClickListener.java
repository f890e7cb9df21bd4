/*
 * Click listener that calls reportError on its ShareMenuFragmentView when its view is tapped.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ErrorReportClickListener
    implements View.OnClickListener
{

    final ShareMenuFragmentView fragment;

    ErrorReportClickListener(ShareMenuFragmentView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.reportError();
    }
}
