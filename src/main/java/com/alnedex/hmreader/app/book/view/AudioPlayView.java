/*
 * Contract for an audio player screen that shows the chapter being played, a preparing state and
 * playback errors.
 */
package com.alnedex.hmreader.app.book.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.AudioChapter;

public interface AudioPlayView {
    void hidePreparing();

    void showCurrentChapter(AudioChapter audioChapter);

    void showPlayError(IflyException iflyException);

    void showPreparing();
}
