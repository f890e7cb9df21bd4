/*
 * Stores Book rows through the shared DAO session, behind a lazily created singleton, matching
 * books by bookId rather than row id. Most methods catch and print any exception and fall back to
 * null or no change, so a failed query looks like a missing book to callers. Deleting books
 * removes their rows and then starts a DeleteFileTask for each book.
 */
package com.alnedex.hmreader.common.dao;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDao;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.List;

public class BookRepository {

    private static BookRepository instance;

    private BookDao bookDao;

    private BookRepository(){
        bookDao = HMApp.getInstance().getDaoSession().getBookDao();
    }

    public static BookRepository getInstance(){
        if(instance == null){
            instance = new BookRepository();
        }
        return instance;
    }

    /**
     * At most one row is fetched; no match or any exception gives null.
     */
    public Book findBook(String bookId){
        try {
            List<Book> list = bookDao.queryBuilder().where(BookDao.Properties.BookId.eq(bookId)).limit(1).list();
            Logging.d("[SQLite]", "[BOOK] query");
            if(list != null && list.size() >= 1){
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A new bookId is inserted; otherwise the stored row id is copied onto the given book and the
     * row updated, so the given book's values replace every stored column.
     */
    public void saveBook(Book book){
        if(book != null){
            try {
                Book originBook = findBook(book.getBookId());
                if(originBook == null){
                    bookDao.insert(book);
                    Logging.d("[SQLite]", "[BOOK] save");
                }else{
                    book.setId(originBook.getId());
                    updateBook(book);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The rows are deleted in one transaction first, then the file tasks start without a callback;
     * an exception from either step is printed and not rethrown.
     */
    public void deleteBooks(List<Book> books){
        try {
            long time = System.currentTimeMillis();
            bookDao.deleteInTx(books);
            deleteBooksWithCallback(books, null);
            Logging.d("[SQLite]", "[BOOK] delete books" + (System.currentTimeMillis() - time));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one DeleteFileTask per book id, all sharing the same callback; the database rows are
     * not touched here.
     */
    public void deleteBooksWithCallback(List<Book> books, ActionCallback<Void> callback){
        for (int i = 0; i < books.size(); i++) {
            new DeleteFileTask(books.get(i).getBookId(), callback).execute();
        }
    }

    /**
     * Visible books, most recently read first; null if the query throws.
     */
    public List<Book> getVisibleBooks(){
        List<Book> books = null;
        try {
            Logging.d("[SQLite]", "[BOOK] query where visibility = true");
            books = bookDao.queryBuilder()
                    .where(BookDao.Properties.Visibility.eq(true))
                    .orderDesc(BookDao.Properties.LastReadTime)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return books;
    }

    public void updateBook(Book book){
        try {
            bookDao.update(book);
            Logging.d("[SQLite]", "[BOOK] update");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a row with this bookId also has visibility true, whereas exists ignores
     * visibility.
     */
    public boolean isVisible(String bookId){
        return bookDao.queryBuilder()
                .where(BookDao.Properties.BookId.eq(bookId),
                        BookDao.Properties.Visibility.eq(true))
                .count() > 0;
    }

    public boolean exists(String bookId){
        return bookDao.queryBuilder().where(BookDao.Properties.BookId.eq(bookId)).count() > 0;
    }

}
