/*
 * Applies an update-info response to the stored books and tells UpdateChecker's listener whether
 * anything changed. For each entry, the book is loaded from BookRepository and its stored chapter
 * counts are compared with the reported latest indexes. The read type decides which counts matter.
 * A book with newer chapters is flagged as updated, takes both reported counts and is saved.
 */
package com.alnedex.hmreader.app.bookshelf.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookUpdateInfo;
import com.alnedex.hmreader.app.bean.BookUpdateInfoWrapper;
import com.alnedex.hmreader.common.dao.BookRepository;

import java.util.List;

class UpdateCheckCallback extends ActionCallback {

    final UpdateChecker checker;

    UpdateCheckCallback(UpdateChecker checker) {
        this.checker = checker;
    }

    public void handleUpdates(BookUpdateInfoWrapper updateInfoWrapper) {
        // Becomes true once any book is saved, and an empty update list leaves it false.
        boolean hasUpdate = false;
        List<BookUpdateInfo> updates = updateInfoWrapper.getBooks();
        for (BookUpdateInfo info : updates) {
            Book book = BookRepository.getInstance().findBook(info.getBookId());
            // For this type a newer text or audio index triggers an update. For example, stored
            // counts of 10 and 8 against reported 10 and 9 fail the skip test on audio (8 < 9), so
            // the book is updated.
            if (Book.BOOK_READ_TYPE_TTS == book.getReadType()) {
                if (book.getLatestChapterCount() >= info.getLatestChapterIndex() &&
                        book.getAudioLatestChapterCount() >= info.getLatestAudioChapterIndex()) {
                    // Up-to-date books are skipped without a repository write.
                    continue;
                }
                hasUpdate = true;
                book.setUpdateStatus(true);
                book.setLatestChapterCount(info.getLatestChapterIndex());
                book.setAudioLatestChapterCount(info.getLatestAudioChapterIndex());
                BookRepository.getInstance().updateBook(book);
            } else if (Book.BOOK_READ_TYPE_READ == book.getReadType()) {
                if (book.getLatestChapterCount() >= info.getLatestChapterIndex()) {
                    continue;
                }
                hasUpdate = true;
                book.setUpdateStatus(true);
                book.setLatestChapterCount(info.getLatestChapterIndex());
                book.setAudioLatestChapterCount(info.getLatestAudioChapterIndex());
                BookRepository.getInstance().updateBook(book);
            } else {
                if (book.getAudioLatestChapterCount() >= info.getLatestAudioChapterIndex()) {
                    continue;
                }
                hasUpdate = true;
                book.setUpdateStatus(true);
                book.setLatestChapterCount(info.getLatestChapterIndex());
                book.setAudioLatestChapterCount(info.getLatestAudioChapterIndex());
                BookRepository.getInstance().updateBook(book);
            }

        }
        // Reached only after every entry is processed, so the listener gets a single overall flag.
        if (checker.listener != null) {
            checker.listener.onUpdateResult(hasUpdate);
        }
    }

    @Override
    public void onResponse(Object response) {
        BookUpdateInfoWrapper updateInfoWrapper = (BookUpdateInfoWrapper) response;
        handleUpdates(updateInfoWrapper);
    }

    /**
     * A failed request never reaches the listener.
     */
    @Override
    public void onFailure(IflyException e) {

    }
}
