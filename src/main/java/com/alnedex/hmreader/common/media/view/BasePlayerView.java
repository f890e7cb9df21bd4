package com.alnedex.hmreader.common.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alnedex.hmreader.app.bean.Anchor;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.Sentence;
import com.alnedex.hmreader.app.bean.TextChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The listening panel as the reader drives it: what is played (book, audio chapter, text
 * chapters), where it is (progress, time, highlighted sentence) and the state of the controls.
 * AudioPlayerView draws it.
 */
public abstract class BasePlayerView extends FrameLayout {

    /** The chapter name shown under the title. */
    protected String subtitle;

    public BasePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param timerValue AppConfig.retryCount: -1 end of chapter, 0 off, else milliseconds
     */
    public abstract void updateProgress(int timerValue, int remaining);

    public abstract void highlightSentence(Sentence sentence, boolean animated);

    /** true shows the panel, false hides it. */
    public abstract void setBuffering(boolean enabled);

    /** Playing: the pause button shows. */
    public abstract void showLoading();

    /** Paused: the play button shows. */
    public abstract void hideLoading();

    public abstract AudioChapter getAudioChapter();

    public abstract Book getBook();

    public abstract TextChapter getCurrentTextChapter();

    public abstract List<TextChapter> getTextChapters();

    /** Waiting for the player: the loading icon replaces the play button. */
    public abstract void onPlayComplete();

    /** Ends the waiting state of onPlayComplete. */
    public abstract void release();

    public abstract void setAnchor(Anchor anchor);

    public abstract void setAudioChapter(AudioChapter chapter);

    public abstract void setBook(Book book);

    public abstract void setDuration(int duration);

    public abstract void setFailedAfterRetryManyTimes(boolean isFailed);

    public abstract void setNextChapterEnable(boolean enable);

    public abstract void setPauseEnable(boolean enable);

    public abstract void setPreviousChapterEnable(boolean enable);

    /** Percent of the item played. */
    public abstract void setProgress(float progress);

    /** Milliseconds played. */
    public abstract void setProgressTime(int offset);

    public abstract void setSpeed(float speed);

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public abstract void setTextChapters(List<TextChapter> textChapters);

    /**
     * Shows the lines of the one chapter being read aloud.
     */
    public void setTextChapter(TextChapter textChapter) {
        List<TextChapter> textChapters = new ArrayList<>();
        textChapters.add(textChapter);
        setTextChapters(textChapters);
    }
}
