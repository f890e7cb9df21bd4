package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class BookDataCallback extends ActionCallback {

    final BookDataLoader owner;

    BookDataCallback(BookDataLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // The response carries no data; the cast value is never read.
        Void v = (Void) response;
        handleLoadDone(v);
    }

    @Override
    public void onFailure(IflyException e) {
        if (owner.view != null) {
            owner.view.showError6(e);
        }
    }

    /**
     * Start refreshes the view rather than showing a loader.
     */
    @Override
    public void onStart() {
        if (owner.view != null) {
            owner.view.refreshView();
        }
    }

    @Override
    public void onFinish() {
        if (owner.view != null) {
            owner.view.hideLoading6();
        }
    }

    /**
     * Success is signalled to the view through showLoading6.
     */
    void handleLoadDone(Void v) {
        if (owner.view != null) {
            owner.view.showLoading6();
        }
    }

}
