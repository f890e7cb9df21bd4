/*
 * Handles the remote reply for one audio chapter requested by AudioChapterLoader. It forwards
 * start, finish, failure and the result to the loader's weakly held view. Each step first checks
 * that the view is still reachable, so once the view is collected the callback does nothing beyond
 * setting the book id.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioChapter;

class AudioChapterCallback extends ActionCallback {

    final AudioChapterLoader owner;
    final String bookId;

    AudioChapterCallback(AudioChapterLoader owner, String bookId) {
        this.owner = owner;
        this.bookId = bookId;
    }

    @Override
    public void onResponse(Object response) {
        AudioChapter audioChapter = (AudioChapter)response;
        handleAudioChapter(audioChapter);
    }

    @Override
    public void onFailure(IflyException e) {
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().showPlayError(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().showPreparing();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().hidePreparing();
        }
    }

    void handleAudioChapter(AudioChapter audioChapter) {
        // Sets the bookId given to the loader on the chapter before it reaches the view.
        audioChapter.setBookId(bookId);
        if(owner.viewRef != null && owner.viewRef.get() != null){
            owner.viewRef.get().showCurrentChapter(audioChapter);
        }
    }
}
