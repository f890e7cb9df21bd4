/*
 * Accepting the TTS resume dialog dismisses it, broadcasts a listen-start request with the book id
 * and chapter index, clears the "audio_to_tts_book_id" preference, and reloads the owner's text
 * chapter.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.Book;

class ConfirmTtsResumeListener implements AlertDialog.OnClickListener {

    final Book book;
    final int chapterIndex;
    final BookReadActivity owner;

    ConfirmTtsResumeListener(BookReadActivity owner, Book book, int chapterIndex) {
        this.owner = owner;
        this.book = book;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.ttsResumeDialog.dismiss();
        Intent localIntent = new Intent("com.iflytek.ggread.ACTION_TTS_LISTEN_START");
        localIntent.putExtra("bookId", book.getBookId());
        localIntent.putExtra("chapterIndex", chapterIndex);
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(owner).sendBroadcast(localIntent);
        PreferenceUtils.getInstance().putString("audio_to_tts_book_id", "");
        // The flag is set before loadTextChapter() is called, so it is already true while the chapter load
        // runs.
        owner.loadingAudioChapters = true;
        // This loads owner.chapterId, not the chapterIndex held by this listener.
        owner.textChapterLoader.loadTextChapter(owner.chapterId, false);
    }
}
