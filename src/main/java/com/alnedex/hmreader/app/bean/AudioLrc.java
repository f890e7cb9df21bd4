/*
 * Holds a list of LrcLine records together with a start and end chapter index for the whole list.
 * Each line carries a time string, a chapter index, from and to integers, and progress values.
 * Each line can fold its chapter index and its from or to progress into one float offset.
 */
package com.alnedex.hmreader.app.bean;

import java.util.ArrayList;
import java.util.List;

public class AudioLrc {
    /**
     * Starts as an empty ArrayList. The getter returns this same list, so a caller that adds to it
     * changes this object directly.
     */
    private List<AudioLrc.LrcLine> lrcItemList;
    /**
     * Both chapter bounds default to 0 and are only stored; nothing here checks them against the
     * chapter indexes of the lines.
     */
    private int fromChapterIndex;
    private int toChapterIndex;

    public AudioLrc() {
        lrcItemList = new ArrayList<>();
    }

    public List<LrcLine> getLrcItemList() {
        return lrcItemList;
    }

    public int getFromChapterIndex() {
        return fromChapterIndex;
    }

    public int getToChapterIndex() {
        return toChapterIndex;
    }

    public void setFromChapterIndex(int fromChapterIndex) {
        this.fromChapterIndex = fromChapterIndex;
    }

    public void setLrcItemList(List<LrcLine> lrcItemList) {
        this.lrcItemList = lrcItemList;
    }

    public void setToChapterIndex(int toChapterIndex) {
        this.toChapterIndex = toChapterIndex;
    }

    public static class LrcLine {
        /**
         * Defaults to an empty string rather than null.
         */
        private String time = "";
        private float progress;
        private int chapterIndex;
        private int from;
        private int to;
        private float fromProgress;
        private float toProgress;

        public int getChapterIndex() {
            return chapterIndex;
        }

        public int getFrom() {
            return from;
        }

        public float getFromChapterOffset() {
            // fromProgress is a float, so the division keeps its fraction; for example,
            // chapterIndex 2 with fromProgress 40 gives 2 + 40 / 100 = 2.4.
            return getChapterIndex() + getFromProgress() / 100;
        }

        public float getFromProgress() {
            return fromProgress;
        }

        public float getProgress() {
            return progress;
        }

        public String getTime() {
            return time;
        }

        public int getTo() {
            return to;
        }

        public float getToChapterOffset() {
            // Built the same way from toProgress; a toProgress of 100 gives chapterIndex + 1, the
            // same value as the next chapter's offset at progress 0.
            return getChapterIndex() + getToProgress() / 100;
        }

        public float getToProgress() {
            return toProgress;
        }

        public void setChapterIndex(int chapterIndex) {
            this.chapterIndex = chapterIndex;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public void setFromProgress(float fromProgress) {
            this.fromProgress = fromProgress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTo(int to) {
            this.to = to;
        }

        public void setToProgress(float toProgress) {
            this.toProgress = toProgress;
        }
    }
}
