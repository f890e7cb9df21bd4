/*
 * Callbacks for showing a book list with loading and empty states.
 */
package com.alnedex.hmreader.app.article.listener;

import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

public interface BookListView {

    void showLoading();

    void showBooks(List<Book> books);

    void hideLoading();

    void showEmptyView();

}
