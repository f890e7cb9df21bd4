/*
 * Contract for a book detail screen that shows a loading state, the loaded detail or an error.
 */
package com.alnedex.hmreader.app.book.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BookDetailInfo;

public interface BookDetailView {
    void hideLoading();

    void showDetail(BookDetailInfo bookDetailInfo);

    void showDetailError(IflyException iflyException);

    void showLoading();
}
