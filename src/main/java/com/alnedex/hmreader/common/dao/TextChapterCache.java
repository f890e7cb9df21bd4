/*
 * Stores text chapter rows per book in the app's database through the generated TextChapterInfoDao
 * taken from the DaoSession. saveChapters replaces a book's whole chapter set: it deletes the old
 * rows, then saves the new list in one transaction. The find, list and count methods read rows by
 * book id, and findChapter also filters by chapter id. Each database call is timed and logged
 * under the "[SQLite]" tag.
 */
package com.alnedex.hmreader.common.dao;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.bean.TextChapterInfoDao;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.List;

public class TextChapterCache {

    private static TextChapterCache instance;

    private TextChapterInfoDao dao;

    private TextChapterCache() {
        this.dao = HMApp.getInstance().getDaoSession().getTextChapterInfoDao();
    }

    public static TextChapterCache getInstance() {
        if (instance == null) {
            instance = new TextChapterCache();
        }
        return instance;
    }

    /**
     * Returns the first row matching both book id and chapter id. It returns null when the id is
     * blank or nothing matches, and logs the timing only when a row is found.
     */
    public TextChapterInfo findChapter(String bookId, int chapterId) {
        TextChapterInfo chapterInfo = null;
        if (!StringUtils.isBlank(bookId)) {
            long start = System.currentTimeMillis();
            List<TextChapterInfo> dbList = dao.queryBuilder().where(TextChapterInfoDao.Properties.BookId.eq(bookId), TextChapterInfoDao.Properties.ChapterId.eq(chapterId)).list();
            if (!ListUtils.isEmpty(dbList)) {
                Logging.d("[SQLite]", "[TEXT_CHAPTER_INFO] query book's text chapter (bookId:" + bookId + ", textChapterId:" + chapterId
                        + ") cast " + (System.currentTimeMillis() - start) + "ms");
                chapterInfo = dbList.get(0);
            }
        }
        return chapterInfo;
    }

    /**
     * Runs raw SQL on the underlying database rather than the query builder, taking the column
     * name from the DAO property so the WHERE clause matches the generated schema; a blank id
     * deletes nothing.
     */
    public void deleteByBook(String bookId) {
        if (!StringUtils.isBlank(bookId)) {
            long start = System.currentTimeMillis();

            HMApp.getInstance().getDaoSession().getDatabase().execSQL("delete from TEXT_CHAPTER_INFO where "
                    + TextChapterInfoDao.Properties.BookId.columnName + "=?", new Object[]{bookId});

            String msg = "[TEXT_CHAPTER_INFO] delete book's text catalog (bookId:%s) cast %dms";
            Logging.d("[SQLite]", String.format(msg, bookId, System.currentTimeMillis() - start));
        }
    }

    /**
     * All rows are taken to belong to the first element's book, so only that book's old rows are
     * removed before saving. An empty or null list does nothing.
     */
    public void saveChapters(final List<TextChapterInfo> chapterInfoList) {
        if (!ListUtils.isEmpty(chapterInfoList)) {
            // 删除老版本的缓存
            String bookId = chapterInfoList.get(0).getBookId();
            deleteByBook(bookId);

            long start = System.currentTimeMillis();
            dao.saveInTx(chapterInfoList);

            String msg = "[TEXT_CHAPTER_INFO] save book's text catalog (bookId:%s) cast %dms";
            Logging.d("[SQLite]", String.format(msg, bookId, System.currentTimeMillis() - start));
        }
    }

    /**
     * Returns null, not an empty list, when the book id is blank, so callers must handle both null
     * and empty.
     */
    public List<TextChapterInfo> listByBook(String bookId) {
        if (!StringUtils.isBlank(bookId)) {
            long start = System.currentTimeMillis();
            List<TextChapterInfo> dbList = dao.queryBuilder().where(TextChapterInfoDao.Properties.BookId.eq(bookId)).list();
            Logging.d("[SQLite]", "[TEXT_CHAPTER_INFO] query book's text catalog (bookId:" + bookId + ") cast " + (System.currentTimeMillis() - start) + "ms");
            return dbList;
        }
        return null;
    }

    /**
     * Counts with a query instead of loading the rows; a blank id yields 0.
     */
    public long countByBook(String bookId) {
        return StringUtils.isBlank(bookId) ? 0 : dao.queryBuilder().where(TextChapterInfoDao.Properties.BookId.eq(bookId)).count();
    }

}
