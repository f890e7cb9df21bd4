/*
 * Wraps a list of BookUpdateInfo entries, stored and returned exactly as given and null until set.
 */
package com.alnedex.hmreader.app.bean;

import java.util.List;

/**
 * 书架更新检查的结果
 */
public class BookUpdateInfoWrapper {

    private List<BookUpdateInfo> books;

    public List<BookUpdateInfo> getBooks() {
        return books;
    }

    public void setBooks(List<BookUpdateInfo> books) {
        this.books = books;
    }
}
