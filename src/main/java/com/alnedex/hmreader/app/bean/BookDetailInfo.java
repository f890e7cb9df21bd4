package com.alnedex.hmreader.app.bean;

/**
 * 书籍详情bean
 */
public class BookDetailInfo {

    private Book book;
    private CopyRightInfo copyRightInfo;

    public Book getBook() {
        return book;
    }

    public CopyRightInfo getCopyRightInfo() {
        return copyRightInfo;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public void setCopyRightInfo(CopyRightInfo copyRightInfo) {
        this.copyRightInfo = copyRightInfo;
    }
}
