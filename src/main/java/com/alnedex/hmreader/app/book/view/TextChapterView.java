/*
 * Contract for showing one text chapter. The view supplies the chapter id to load and shows
 * progress, the chapter or an error.
 */
package com.alnedex.hmreader.app.book.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.TextChapter;

public interface TextChapterView {
    void showProgress();

    void showChapter(TextChapter textChapter);

    void showChapterError(IflyException iflyException);

    String getChapterId();

    void hideProgress();
}
