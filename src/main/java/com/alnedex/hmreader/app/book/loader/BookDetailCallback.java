/*
 * Shows the BookDetailInfo fetched by BookDetailLoader on the loader's view. It calls showLoading
 * on start, hideLoading on finish and showDetailError on failure. Each call is skipped when the
 * view field is null.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BookDetailInfo;

class BookDetailCallback extends ActionCallback{

    final BookDetailLoader owner;

    BookDetailCallback(BookDetailLoader owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // The raw reply is cast to BookDetailInfo; a reply of another type would throw
        // ClassCastException here.
        BookDetailInfo detailInfo = (BookDetailInfo)response;
        handleBookDetail(detailInfo);
    }

    @Override
    public void onFailure(IflyException e) {
        if(owner.view != null){
            owner.view.showDetailError(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(owner.view != null){
            owner.view.showLoading();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(owner.view != null){
            owner.view.hideLoading();
        }
    }

    void handleBookDetail(BookDetailInfo detailInfo) {
        if(owner.view != null){
            owner.view.showDetail(detailInfo);
        }
    }

}
