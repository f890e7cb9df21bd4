/*
 * Book data access: listings, catalogs, details and recommendations are queued as GET requests on
 * the shared RequestManager, and each answers through the caller's ActionCallback. Chapter text is
 * the one branching path. getChapter asks AudioFileManager whether a stored chapter HTML file
 * exists and, if so, reads it on an OfflineChapterTask; otherwise it fetches the chapter from
 * ApiUrls.BOOK_CHAPTER. Catalog and detail requests ask the request layer to cache replies, for
 * different lengths of time.
 */
package com.alnedex.hmreader.app.book.remote;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.bean.BookRecommendReturn;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.parser.TextChapterInfoParser;
import com.alnedex.hmreader.app.book.parser.TextChapterParser;
import com.alnedex.hmreader.common.parser.BookDetailParser;
import com.alnedex.hmreader.common.parser.BookSimpleParser;
import com.alnedex.hmreader.common.prefs.ApiUrls;
import com.alnedex.hmreader.common.storage.AudioFileManager;

import java.util.List;

/**
 * 书籍相关后台操作服务类,每一个服务都以异步的方式运行
 */
public class BookService {
    /**
     * Package-visible so that OfflineChapterTask can log under this class's name.
     */
    static final String TAG = BookService.class.getName();

    public void getBooks(int pageNum, int pageSize, ActionCallback<List<Book>> callback) {
        RequestManager.getInstance().enqueue(Request.newInstance().get()
                .url(ApiUrls.BOOKS)
                .addParams("pageNum", pageNum)
                .addParams("pageSize", pageSize)
                .dataNode("books")
                .parser(BookSimpleParser.class).callback(callback));
    }

    public void getBookCatalog(String bookId, int pageNum, int pageSize,
                               ActionCallback<List<TextChapterInfo>> callback) {
        RequestManager.getInstance().enqueue(Request.newInstance().get()
                .url(ApiUrls.BOOK_CATALOG)
                .dataNode("bookCatalog")
                .parser(TextChapterInfoParser.class)
                .addParams("bookId", bookId)
                .addParams("pageNum", pageNum)
                .addParams("pageSize", pageSize)
                .cache(60 * 60)//缓存1小时
                .callback(callback));
    }

    /**
     * 加载书籍章节内容
     */
    public void getChapter(String bookId, int chapterId, ActionCallback<TextChapter> callback) {
        // The local file wins whenever it exists, so a stored chapter is never fetched again here.
        // The same int goes on as the offline task's chapter index or as the online chapterId
        // parameter.
        if (AudioFileManager.getInstance().hasChapterHtmlFile(bookId, chapterId)) {
            loadOfflineChapter(bookId, chapterId, callback);
        } else {
            loadOnlineChapter(bookId, chapterId, callback);
        }
    }

    /**
     * 加载在线章节内容
     *
     * @param bookId
     * @param chapterId
     * @param callback
     */
    private void loadOnlineChapter(String bookId, int chapterId, ActionCallback<TextChapter> callback) {
        // Runs only when no local HTML file exists for the chapter; TextChapterParser parses the
        // reply's "bookChapter" node.
        RequestManager.getInstance().enqueue(
                Request.newInstance().get()
                        .url(ApiUrls.BOOK_CHAPTER)
                        .addParams("bookId", bookId)
                        .addParams("chapterId", chapterId)
                        .dataNode("bookChapter")
                        .parser(TextChapterParser.class)
                        .callback(callback));
    }

    /**
     * 加载离线章节内容
     *
     * @param bookId
     * @param chapterIndex
     * @param callback
     */
    private void loadOfflineChapter(String bookId, int chapterIndex,
                                    ActionCallback<TextChapter> callback) {
        // File reading and decryption run in the task's background step. The callback sees onStart
        // before that step, then onResponse or onFailure, and then onFinish.
        new OfflineChapterTask(this, bookId, chapterIndex, callback).execute();
    }

    public void getBookDetail(String bookId, ActionCallback<BookDetailInfo> callback) {
        // No data node is set, so BookDetailParser gets the reply as the request layer hands it
        // over. cache(30) keeps details for a far shorter time than the catalog's 60 * 60.
        RequestManager.getInstance().enqueue(Request.newInstance().get()
                .url(ApiUrls.BOOK_DETAIL)
                .addParams("bookId", bookId)
                .parser(BookDetailParser.class)
                .cache(30)
                .callback(callback));
    }

    /**
     * 获取推荐书
     *
     * @param firstCategoryId
     * @param callback
     */
    public void getRecommendBooks(String firstCategoryId, ActionCallback<BookRecommendReturn> callback) {
        // Always asks for the first page of 100 books, with both values passed as strings. No
        // parser or data node is set, so turning the reply into BookRecommendReturn is left to the
        // request layer.
        RequestManager.getInstance().enqueue(Request.newInstance().get()
                .url(ApiUrls.RECOMMEND_BOOKS)
                .addParams("firstCategoryId", firstCategoryId)
                .addParams("pageNum", "1")
                .addParams("pageSize", "100")
                .callback(callback));
    }
}
