/*
 * Receives playback progress as a percentage, and then a completion signal.
 */
package com.alnedex.hmreader.app.bookshelf.listener;

public interface PlaybackListener {

    void onProgress(int percentage);

    void onComplete();
}
