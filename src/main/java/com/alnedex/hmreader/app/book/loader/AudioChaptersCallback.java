/*
 * Receives a book's full audio catalogue requested by BookAudioChaptersLoader. Each chapter is
 * given the book's id, the list is stored in AudioChapterRepository, and it is then shown on the
 * weakly held view. Loading, finish and failure are also forwarded to that view while it is still
 * reachable. The save runs even when the view is gone, so a later load can find the chapters
 * locally.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.dao.AudioChapterRepository;

import java.util.List;

class AudioChaptersCallback extends ActionCallback<List<AudioChapter>> {

    final BookAudioChaptersLoader owner;
    final Book book;

    AudioChaptersCallback(BookAudioChaptersLoader owner, Book book) {
        this.owner = owner;
        this.book = book;
    }

    @Override
    public void onResponse(List<AudioChapter> response) {
        List<AudioChapter> chapters = (List<AudioChapter>)response;
        handleAudioChapters(chapters);
    }

    @Override
    public void onFailure(IflyException e) {
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().showChaptersError(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().showChaptersLoading();
        }
    }

    @Override
    public void onFinish() {
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().hideChaptersLoading();
        }
    }

    void handleAudioChapters(List<AudioChapter> chapters) {
        // The ids are set before saveChapters so that every stored chapter carries this book's id,
        // which is the id BookAudioChaptersLoader counts by.
        for (AudioChapter audioChapter : chapters) {
            audioChapter.setBookId(book.getBookId());
        }
        AudioChapterRepository.getInstance().saveChapters(chapters);
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().showChapters(chapters);
        }
    }
}
