/*
 * Contract for a screen that lists audio chapters. It toggles a loading state and shows either the
 * chapter list or an error.
 */
package com.alnedex.hmreader.app.book.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioChapter;

import java.util.List;

public interface AudioChapterListView {
    void hideChaptersLoading();

    void showChapters(List<AudioChapter> list);

    void showChaptersError(IflyException iflyException);

    void showChaptersLoading();
}
