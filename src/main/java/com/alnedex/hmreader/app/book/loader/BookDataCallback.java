/*
 * Reports the outcome of the submission made by BookDataLoader to its view. It calls refreshView
 * on start, showInfoError on failure and hideInfoLoading on finish. The Void result carries no
 * data.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class BookDataCallback extends ActionCallback<Void> {

    final BookDataLoader owner;

    BookDataCallback(BookDataLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Void response) {
        Void v = (Void) response;
        handleLoadDone(v);
    }

    @Override
    public void onFailure(IflyException e) {
        if (owner.view != null) {
            owner.view.showInfoError(e);
        }
    }

    /**
     * Neither this hook nor onFinish calls its super method, unlike most callbacks in this
     * package.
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
            owner.view.hideInfoLoading();
        }
    }

    /**
     * Success is signalled to the view through showInfoLoading.
     */
    void handleLoadDone(Void v) {
        if (owner.view != null) {
            owner.view.showInfoLoading();
        }
    }

}
