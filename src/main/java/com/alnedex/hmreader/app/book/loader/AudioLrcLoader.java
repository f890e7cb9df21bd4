/*
 * Requests the lyrics for a given audio chapter, using a new LrcService for each call. The view is
 * held only through a WeakReference, so a pending request does not keep the view reachable.
 */
package com.alnedex.hmreader.app.book.loader;

import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.book.view.AudioLrcView;
import com.alnedex.hmreader.app.book.remote.LrcService;

import java.lang.ref.WeakReference;

/**
 * Describe: 听书
 */
public class AudioLrcLoader {

    WeakReference<AudioLrcView> viewRef;

    public AudioLrcLoader(AudioLrcView view) {
        viewRef = new WeakReference<AudioLrcView>(view);
    }

    public void loadAudioLrc(AudioChapter currentAudioChapter) {
        new LrcService().loadLrc(currentAudioChapter, new AudioLrcCallback(this));
    }

}
