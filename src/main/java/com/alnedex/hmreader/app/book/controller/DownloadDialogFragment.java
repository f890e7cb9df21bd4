/*
 * Dialog base that holds a book and a chapter range and offers two download actions. Each action
 * marks the book visible, saves it, then sends a local broadcast naming the choice. newInstance
 * returns the DownloadDialogFragmentImpl subclass, which reads the bundle back into these fields
 * and wires the buttons.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.base.BaseDialogFragment;
import com.alnedex.hmreader.common.dao.BookRepository;

public class DownloadDialogFragment extends BaseDialogFragment {

    /**
     * Filled only from the "book" argument; both download actions save it, so they need it set.
     */
    Book book;

    int downloadChapterCount;

    int startChapterIndex;

    /**
     * The three bundle keys must match the ones DownloadDialogFragmentImpl.injectFragmentArguments
     * reads back.
     */
    public static DialogFragment newInstance(Book book, int startChapterIndex, int downloadChapterCount) {
        DialogFragment fragment = new DownloadDialogFragmentImpl();
        Bundle bundle = new Bundle();
        bundle.putParcelable("book", book);
        bundle.putInt("startChapterIndex", startChapterIndex);
        bundle.putInt("downloadChapterCount", downloadChapterCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The book is saved as visible before the broadcast goes out, in both this action and rest.
     */
    void downloadNext50Chapters() {
        markBookVisible();
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.alnedex.hmreader.DOWNLOAD_NEXT_50"));
    }

    void rest() {
        markBookVisible();
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.alnedex.hmreader.DOWNLOAD_REST"));

    }

    /**
     * Changes the shared book object in place, then stores it through the BookRepository
     * singleton.
     */
    private void markBookVisible() {
        book.setVisibility(true);
        BookRepository.getInstance().saveBook(book);
    }


}
