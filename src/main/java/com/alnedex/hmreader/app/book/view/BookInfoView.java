/*
 * Contract for a screen that exposes a book's id, name, author, cover, category, intro, source and
 * status, plus loading, error and refresh hooks.
 */
package com.alnedex.hmreader.app.book.view;

import com.iflytek.lab.exception.IflyException;

public interface BookInfoView {
    void hideInfoLoading();

    String getAuthor();

    String getBookId();

    String getBookName();

    String getCategory();

    String getCover();

    String getIntro();

    String getSource();

    String getStatus();

    void refreshView();

    void showInfoError(IflyException iflyException);

    void showInfoLoading();
}
