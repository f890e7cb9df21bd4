/*
 * Finds the audio chapter at a reading position. It prefers chapters already stored in
 * AudioChapterRepository for the book and otherwise falls back to AudioService. The local path
 * runs synchronously, with showPreparing and hidePreparing around the lookup. The remote path
 * leaves those calls to AudioChapterCallback.
 */
package com.alnedex.hmreader.app.book.loader;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.book.view.AudioPlayView;
import com.alnedex.hmreader.app.book.remote.AudioService;
import com.alnedex.hmreader.common.dao.AudioChapterRepository;

import java.lang.ref.WeakReference;

/**
 * Describe: 听书
 */
public class AudioChapterLoader {

    WeakReference<AudioPlayView> viewRef;

    private AudioService loader;

    public AudioChapterLoader(AudioPlayView view) {
        viewRef = new WeakReference<AudioPlayView>(view);
        loader = new AudioService();
    }

    public void loadAudioChapter(String bookId, int pageIndex, float offset) {
        // 数据库已有缓存时直接从数据库读取
        if(AudioChapterRepository.getInstance().countByBookId(bookId) > 0){
            // The local path does nothing at all when the view has been collected, not even the
            // lookup.
            if(viewRef != null){
                AudioPlayView view = viewRef.get();
                if(view != null){
                    view.showPreparing();
                    try {
                        AudioChapter currentChapter = AudioChapterRepository.getInstance().findChapterByOffset(bookId, pageIndex, offset);
                        view.showCurrentChapter(currentChapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.showPlayError(IflyException.getException(e));
                    }
                    view.hidePreparing();
                }
            }
        }else{
            // The position is sent as one string. An int plus a float gives a float, so pageIndex
            // 3 and offset 0.25 become "3.25".
            loader.getAudioChapter(String.valueOf(pageIndex + offset), bookId, new AudioChapterCallback(this, bookId));
        }

    }

}
