/*
 * Passes the error-type list requested by ErrorTypeLoader to the loader's view. It calls
 * showLoading and hideLoading around the request and showError on failure. Every view call is
 * skipped when the view field is null.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.ErrorType;

import java.util.List;

class ErrorTypeCallback extends ActionCallback<List<ErrorType>> {

    final ErrorTypeLoader owner;

    ErrorTypeCallback(ErrorTypeLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(List<ErrorType> response) {
        List<ErrorType> errorTypes = (List<ErrorType>) response;
        handleErrorTypes(errorTypes);
    }

    @Override
    public void onFailure(IflyException e) {
        if(owner.view != null){
            owner.view.showError(e);
        }
    }

    /**
     * Unlike most callbacks in this package, it calls neither super.onStart nor super.onFinish.
     */
    @Override
    public void onStart() {
        if(owner.view != null){
            owner.view.showLoading();
        }
    }

    @Override
    public void onFinish() {
        if(owner.view != null){
            owner.view.hideLoading();
        }
    }

    void handleErrorTypes(List<ErrorType> errorTypes) {
        if(owner.view != null){
            owner.view.showErrorTypes(errorTypes);
        }
    }
}
