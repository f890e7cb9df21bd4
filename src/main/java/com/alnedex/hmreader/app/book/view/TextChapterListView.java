/*
 * Contract for a screen that lists a text book's chapters, with loading, result and error
 * callbacks.
 */
package com.alnedex.hmreader.app.book.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

import java.util.List;

public interface TextChapterListView {
    void hideChapterListLoading();

    void showChapterList(List<TextChapterInfo> list);

    void showChapterListError(IflyException iflyException);

    void showChapterListLoading();
}
