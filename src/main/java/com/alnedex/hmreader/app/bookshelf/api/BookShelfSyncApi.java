/*
 * Syncs the bookshelf with the server. Local books from the shared repository become indexed
 * progress parameters and are uploaded; remote lists and update info are fetched and deletions are
 * sent, each as a request queued on RequestManager with the caller's callback. Local loading runs
 * through BookFetchThread, which reads the package-visible bookStore field. When there is nothing
 * to send, the network methods return without queuing, so their callbacks are never invoked.
 */
package com.alnedex.hmreader.app.bookshelf.api;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.DateTimeUtil;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookUpdateInfoWrapper;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.parser.BookProgressParser;
import com.alnedex.hmreader.common.parser.BookUpdateParser;
import com.alnedex.hmreader.common.prefs.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookShelfSyncApi {

    /**
     * Package-visible so BookFetchThread can query it from its own thread.
     */
    BookRepository bookStore = BookRepository.getInstance();

    /**
     * Flattens every visible book into form-style keys indexed by list position: two books give
     * updBooks[0].bookId and updBooks[1].bookId. It returns null rather than an empty map when
     * there are no books.
     */
    public Map<String, Object> buildUpdateParams() {
        Map<String, Object> params = new HashMap<>();
        List<Book> localBooks = bookStore.getVisibleBooks();
        if (localBooks == null || localBooks.size() == 0) {
            return null;
        }
        for (int i = 0; i < localBooks.size(); i++) {
            Book book = localBooks.get(i);
            int listened;
            String chapterId;
            // Audio books report the audio chapter, while TTS and every other read type report the
            // text chapter. Any unrecognized type is sent as BOOK_READ_TYPE_READ.
            if (book.getReadType() == Book.BOOK_READ_TYPE_AUDIO) {
                chapterId = book.getListenAudioChapterId() + "";
                listened = Book.BOOK_READ_TYPE_AUDIO;
            } else if (book.getReadType() == Book.BOOK_READ_TYPE_TTS) {
                chapterId = book.getReadTextChapterId() + "";
                listened = Book.BOOK_READ_TYPE_TTS;
            } else {
                chapterId = book.getReadTextChapterId() + "";
                listened = Book.BOOK_READ_TYPE_READ;
            }
            params.put("updBooks[" + i + "].bookId", book.getBookId());
            params.put("updBooks[" + i + "].chapterId", chapterId);
            params.put("updBooks[" + i + "].listened", listened);
            // Progress is always the text chapter offset, also for audio books.
            params.put("updBooks[" + i + "].progress", book.getReadTextChapterOffset());
            params.put("updBooks[" + i + "].updateTime", DateTimeUtil.millsToTime(book.getLastReadTime()));
        }
        return params;
    }

    public void loadLocalBooks(ActionCallback<List<Book>> callback) {
        BookFetchThread task = new BookFetchThread(this, callback);
        task.start();
    }

    /**
     * Saves only books whose ID is not yet stored. A null list or a repository failure is caught
     * and printed, which ends the loop at that point.
     */
    public void saveNewBooks(List<Book> newBooks) {
        try {
            for (int i = 0; i < newBooks.size(); i++) {
                if (!BookRepository.getInstance().exists(newBooks.get(i).getBookId())) {
                    BookRepository.getInstance().saveBook(newBooks.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteBooks(Map<String, Object> params, ActionCallback callback) {
        if (params != null) {
            Request request = Request.newInstance()
                    .delete()
                    .url(ApiUrls.BOOK_DELETE_URL)
                    .params(params)
                    .parser(BookUpdateParser.class)
                    .callback(callback);
            RequestManager.getInstance().enqueue(request);
        }
    }

    /**
     * Only the exact empty string is skipped; null passes this check.
     */
    public void fetchUpdateInfo(String bookIds, ActionCallback<BookUpdateInfoWrapper> callback) {
        if (!"".equals(bookIds)) {
            Request request = Request.newInstance()
                    .get()
                    .url(ApiUrls.BOOK_UPDATE_URL)
                    .addParams("bookIds", bookIds)
                    .parser(BookUpdateParser.class)
                    .callback(callback);
            RequestManager.getInstance().enqueue(request);
        }
    }

    public void uploadReadProgress(ActionCallback callback) {
        Map<String, Object> params = buildUpdateParams();
        System.out.println("---------formatUpdateBooks------ " + params);
        if (params != null) {
            Request request = Request.newInstance()
                    .put()
                    .url(ApiUrls.BOOK_PROGRESS_URL)
                    .params(params)
                    .callback(callback);
            RequestManager.getInstance().enqueue(request);
        }
    }


    /**
     * The response is parsed by BookProgressParser from its books node.
     */
    public void fetchRemoteBookList(ActionCallback<List<Book>> callback) {
        Request request = Request.newInstance()
                .get()
                .url(ApiUrls.BOOK_LIST_URL)
                .parser(BookProgressParser.class)
                .dataNode("books")
                .callback(callback);
        RequestManager.getInstance().enqueue(request);
    }

}
