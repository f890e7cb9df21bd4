/*
 * Holds a list of BookRecommend entries together with an int totalSize. The two are set
 * independently, so totalSize is not derived from books and need not equal its size.
 */
package com.alnedex.hmreader.app.bean;

import java.util.List;

/**
 * 书籍推荐返回值
 */
public class BookRecommendReturn {

    private List<BookRecommend> books;
    private int totalSize;

    public List<BookRecommend> getBooks() {
        return books;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setBooks(List<BookRecommend> books) {
        this.books = books;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
