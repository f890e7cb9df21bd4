/*
 * Stores and looks up reading bookmarks in the local greenDAO database reached through HMApp's
 * DaoSession. A page counts as bookmarked when a bookmark for the same book and chapter has an
 * offset inside the page's range from first word to last word. findBookmarks applies that test,
 * and both hasBookmark and removeBookmarks build on it.
 */
package com.alnedex.hmreader.app.book.remote;

import com.alnedex.hmreader.app.bean.Bookmark;
import com.alnedex.hmreader.app.bean.BookmarkDao.Properties;
import com.alnedex.hmreader.app.bean.ReadTextPage;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.ArrayList;
import java.util.List;

public class BookmarkManager {

    private static final String TAG = BookmarkManager.class.getName();

    public List<Bookmark> queryBookmarks(String bookId) {
        return HMApp.getInstance().getDaoSession().getBookmarkDao().queryBuilder()
                .where(Properties.BookId.eq(bookId))
                .orderAsc(Properties.ChapterIndex)
                .list();
    }

    public void addBookmark(Bookmark bookmark) {
        // The add time is stamped here just before insert and overwrites any value the caller set.
        bookmark.setAddTime(System.currentTimeMillis());
        HMApp.getInstance().getDaoSession().getBookmarkDao().insert(bookmark);
    }

    public void removeBookmarks(String bookId, ReadTextPage textPage) {
        List<Bookmark> bookmarks = findBookmarks(bookId, textPage);
        HMApp.getInstance().getDaoSession().getBookmarkDao().deleteInTx(bookmarks);
    }

    public boolean hasBookmark(String bookId, ReadTextPage textPage) {
        return !findBookmarks(bookId, textPage).isEmpty();
    }

    public List<Bookmark> findBookmarks(String bookId, ReadTextPage textPage) {
        List<Bookmark> bookmarks = new ArrayList<>();
        // A null page yields an empty list, so hasBookmark returns false and removeBookmarks
        // deletes nothing.
        if (textPage != null) {
            // between becomes SQL BETWEEN, so an offset equal to the first or the last word offset
            // still counts as on the page.
            bookmarks = HMApp.getInstance().getDaoSession().getBookmarkDao().queryBuilder()
                    .where(Properties.BookId.eq(bookId), Properties.ChapterIndex.eq(textPage.getChapterIndex()),
                            Properties.Offset.between(textPage.firstWordOffset(), textPage.lastWordOffset()))
                    .list();
        }
        return bookmarks;
    }
}
