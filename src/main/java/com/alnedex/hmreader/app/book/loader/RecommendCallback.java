/*
 * Relays the result of a recommendation request to the view of the ItemLoader that created it. A
 * success goes to showRecommend and a failure goes to showError.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BookRecommendReturn;

class RecommendCallback extends ActionCallback<BookRecommendReturn> {
    final ItemLoader owner;

    RecommendCallback(ItemLoader item) {
        owner = item;
    }

    public void dispatchRecommend(BookRecommendReturn bookRecommendReturn) {
        // When the owner has no view, the result is dropped without notice. The failure path does
        // the same.
        if (owner.view != null) {
            owner.view.showRecommend(bookRecommendReturn);
        }
    }

    @Override
    public void onFailure(IflyException iflyException) {
        if (owner.view != null) {
            owner.view.showError(iflyException);
        }
    }

    @Override
    public void onResponse(BookRecommendReturn o) {
        dispatchRecommend((BookRecommendReturn) o);
    }
}
