/*
 * Lists a book's text chapters and scrolls to the one last read. loadChapters starts the loader
 * and, if BookRepository holds the book, takes its read chapter id. The loader then calls
 * showChapterList, which finds that chapter's position, installs ChapterAdapter and selects the
 * row. newInstance returns the ChapterCatalogViewFragment subclass with the book in its arguments.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.loader.TextChapterInfoLoader;
import com.alnedex.hmreader.app.book.view.TextChapterListView;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.dao.BookRepository;

import java.util.List;

public class ChapterCatalogFragment extends BaseFragment implements TextChapterListView {

    ListView chapterListView;

    Book book;

    List<TextChapterInfo> chapters;
    /**
     * Stays at chapter id 1 when the book is not in the repository; ChapterAdapter compares each
     * row against it to pick the highlight.
     */
    int readChapterId = 1;
    int currentIndex = 1;

    public static Fragment newInstance(Book book) {
        ChapterCatalogFragment chapterCatalogFragment = new ChapterCatalogViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("book", book);
        chapterCatalogFragment.setArguments(bundle);
        return chapterCatalogFragment;
    }

    void loadChapters() {
        new TextChapterInfoLoader(this).loadTextChapterInfos(book);
        if (BookRepository.getInstance().findBook(book.getBookId()) != null) {
            readChapterId = BookRepository.getInstance().findBook(book.getBookId()).getReadTextChapterId();
        }
    }

    /**
     * index is a row position, so chapters must already be set by showChapterList when a tap
     * arrives.
     */
    void openChapter(int index) {
        BookReadActivity.startBookRead(getActivity(), book, chapters.get(index).getChapterId(), false, "from_book_text_catalog");
    }

    @Override
    public void showChapterList(List<TextChapterInfo> list) {
        // Drops the result if the fragment is no longer attached when the loader answers.
        if (isAdded()) {
            chapters = list;
            TextChapterInfo textChapterInfo = new TextChapterInfo();
            textChapterInfo.setChapterId(readChapterId);
            // The probe carries only the chapter id, so the match depends on
            // TextChapterInfo.equals; with no match indexOf returns -1, and that value is passed
            // to setSelection.
            currentIndex = chapters.indexOf(textChapterInfo);
            chapterListView.setAdapter(new ChapterAdapter(this, getActivity(), list, R.layout.item_chapter_catalog));
            chapterListView.setSelection(currentIndex);
        }
    }

    @Override
    public void showChapterListLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideChapterListLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showChapterListError(IflyException exception) {
        showLoadingErrorView();
    }
}
