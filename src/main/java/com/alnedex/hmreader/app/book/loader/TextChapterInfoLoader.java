/*
 * Loads a book's text chapter list either from BookService or from TextChapterCache. The remote
 * path goes through TextChapterInfoCallback, which also fills the cache. The local path reads the
 * cache synchronously and shows the list on the weakly held view, and does nothing if that view is
 * gone.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.view.TextChapterListView;
import com.alnedex.hmreader.app.book.remote.BookService;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.dao.TextChapterCache;

import java.lang.ref.WeakReference;
import java.util.List;

public class TextChapterInfoLoader {

    WeakReference<TextChapterListView> viewRef;

    private BookService loader;

    public TextChapterInfoLoader(TextChapterListView view) {
        this.viewRef = new WeakReference<TextChapterListView>(view);
        loader = new BookService();
    }

    public void loadTextChapterInfos(Book book) {
        long localCount = TextChapterCache.getInstance().countByBook(book.getBookId());
        // The remote catalogue is fetched only when the book's latest chapter count exceeds the
        // cached count and a network is connected. For example, 50 against 48 cached fetches,
        // while 50 against 50 reads the cache. Offline, the cache is read whatever the counts.
        if (book.getLatestChapterCount() > localCount && IflyHelper.isConnectNetwork(HMApp.getInstance())) {

            // Page 1 with size 10000 requests the whole catalogue in one call.
            loader.getBookCatalog(book.getBookId(), 1, 10000, new TextChapterInfoCallback(this, book));

        } else {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().showChapterListLoading();
                // A cache failure is shown as an error. hideChapterListLoading still runs because the
                // catch does not rethrow.
                try {
                    List<TextChapterInfo> chapterList = TextChapterCache.getInstance().listByBook(book.getBookId());
                    viewRef.get().showChapterList(chapterList);
                } catch (Exception e) {
                    e.printStackTrace();
                    viewRef.get().showChapterListError(IflyException.getException(e));
                }
                viewRef.get().hideChapterListLoading();
            }
        }
    }

}
