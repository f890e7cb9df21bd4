/*
 * Requests one text chapter through BookService, pairing the view's getChapterId() value with the
 * given chapterId. TextChapterCallback then shows the chapter, stores it and forwards it.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.AdditionCallback;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.view.TextChapterView;
import com.alnedex.hmreader.app.book.remote.BookService;

public class TextChapterLoader {

    /**
     * Must be non-null when loading, because its getChapterId() supplies the first request
     * argument.
     */
    TextChapterView view;

    private BookService loader;

    public TextChapterLoader(TextChapterView view) {
        this.view = view;
        loader = new BookService();
    }

    public void loadTextChapter(int chapterId, boolean saveToCache) {
        // Same as the three-argument form with no additional callback; TextChapterCallback skips
        // the callback when it is null.
        loadTextChapter(chapterId, saveToCache, null);
    }

    public void loadTextChapter(int chapterId, boolean saveToCache, AdditionCallback<TextChapter> additionCallback) {
        loader.getChapter(view.getChapterId(), chapterId, new TextChapterCallback(this, saveToCache, chapterId, additionCallback));
    }

}
