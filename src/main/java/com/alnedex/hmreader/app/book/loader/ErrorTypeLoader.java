/*
 * Requests the error types for the view's selected index through ErrorReportService. The view must
 * be non-null when loadErrorTypes runs, because it supplies that index.
 */
package com.alnedex.hmreader.app.book.loader;

import com.alnedex.hmreader.app.book.view.ErrorTypeView;
import com.alnedex.hmreader.app.book.remote.ErrorReportService;

public class ErrorTypeLoader {

    ErrorTypeView view;

    private ErrorReportService loader;

    public ErrorTypeLoader(ErrorTypeView view) {
        this.view = view;
        loader = new ErrorReportService();
    }

    public void loadErrorTypes() {
        loader.getErrorTypes(view.getSelectedIndex(), new ErrorTypeCallback(this));
    }

}
