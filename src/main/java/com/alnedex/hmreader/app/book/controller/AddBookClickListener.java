/*
 * Dialog button handler that marks the reader's current book as not visible, stores it only when
 * the repository has no book with that id, then leaves the reader and stops the listen service and
 * audio playback.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.tts.ListenService;

class AddBookClickListener implements AlertDialog.OnClickListener {
    final BookReadActivity controller;

    AddBookClickListener(BookReadActivity controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View widget) {
        controller.book.setVisibility(false);
        // When the repository already holds this id, saveBook is skipped, so the false visibility
        // is set only on the in-memory object here.
        if (BookRepository.getInstance().findBook(controller.book.getBookId()) == null) {
            BookRepository.getInstance().saveBook(controller.book);
        }

        controller.exitReader();
        ListenService.stopListenService(controller.appContext);
        AudioPlaybackService.stop(controller.appContext);
    }

}
