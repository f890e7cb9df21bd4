/*
 * Contract for showing a recommendation result, or the error from loading it.
 */
package com.alnedex.hmreader.app.book.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BookRecommendReturn;

public interface RecommendView {
    void showError(IflyException iflyException);

    void showRecommend(BookRecommendReturn bookRecommendReturn);
}
