/*
 * Receives a book's text catalogue requested by TextChapterInfoLoader. Every entry is given the
 * book's id, the list is saved in TextChapterCache, and it is then shown on the weakly held view.
 * Loading, finish and failure go to the same view while it is still reachable. The save runs
 * whether or not the view is alive.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.dao.TextChapterCache;

import java.util.List;

class TextChapterInfoCallback extends ActionCallback<List<TextChapterInfo>> {

    final TextChapterInfoLoader owner;
    final Book book;

    TextChapterInfoCallback(TextChapterInfoLoader owner, Book book) {
        this.owner = owner;
        this.book = book;
    }

    @Override
    public void onResponse(List<TextChapterInfo> response) {
        List<TextChapterInfo> chapters = (List<TextChapterInfo>) response;
        handleTextChapterInfos(chapters);
    }

    @Override
    public void onFailure(IflyException e) {
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().showChapterListError(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().showChapterListLoading();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().hideChapterListLoading();
        }
    }

    void handleTextChapterInfos(List<TextChapterInfo> chapters) {
        // The ids are set before saveChapters so that the cached entries carry this book's id,
        // which is the key TextChapterInfoLoader counts and lists them by.
        for (TextChapterInfo chapter : chapters) {
            chapter.setBookId(book.getBookId());
        }
        TextChapterCache.getInstance().saveChapters(chapters);
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().showChapterList(chapters);
        }
    }
}
