/*
 * Receives the loaded book list, or an error signal that carries no details.
 */
package com.alnedex.hmreader.app.bookshelf.listener;

import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

/**
 * Description：书籍列表获取监听
 */
public interface BookListListener {

    void onBooksLoaded(List<Book> books);

    void onLoadError();

}
