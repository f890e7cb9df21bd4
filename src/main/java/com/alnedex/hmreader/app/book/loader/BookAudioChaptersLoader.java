/*
 * Loads a book's audio chapter list either from AudioService or from AudioChapterRepository. The
 * remote catalogue arrives through AudioChaptersCallback, which also saves it locally. Otherwise
 * the stored list is read synchronously and shown on the weakly held view, and nothing happens if
 * that view is gone.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.view.AudioChapterListView;
import com.alnedex.hmreader.app.book.remote.AudioService;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.dao.AudioChapterRepository;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookAudioChaptersLoader {

    WeakReference<AudioChapterListView> viewRef;

    private AudioService loader;

    public BookAudioChaptersLoader(AudioChapterListView view) {
        this.viewRef = new WeakReference<AudioChapterListView>(view);
        loader = new AudioService();
    }

    public void loadAudioChapters(Book book) {
        long localCount = AudioChapterRepository.getInstance().countByBookId(book.getBookId());
        // The remote catalogue is fetched only when the book reports more chapters than are stored
        // and a network is connected. For example, 120 reported against 100 stored fetches, while
        // 120 against 120 reads locally. Offline, the list is read locally even if it is behind.
        if (book.getAudioLatestChapterCount() > localCount && IflyHelper.isConnectNetwork(HMApp.getInstance())) {
            // Page 1 with size 10000 asks for the whole catalogue in a single request.
            loader.getCatalog(book.getBookId(), 1, 10000, new AudioChaptersCallback(this, book));
        } else {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().showChaptersLoading();
                // A repository failure is shown as an error. hideChaptersLoading still runs because
                // the catch does not rethrow.
                try {
                    List<AudioChapter> chapters = AudioChapterRepository.getInstance().getChaptersByBookId(book.getBookId());
                    viewRef.get().showChapters(chapters);
                } catch (Exception e) {
                    e.printStackTrace();
                    viewRef.get().showChaptersError(IflyException.getException(e));
                }
                viewRef.get().hideChaptersLoading();
            }
        }
    }

}
