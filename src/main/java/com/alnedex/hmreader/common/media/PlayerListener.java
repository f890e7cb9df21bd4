package com.alnedex.hmreader.common.media;

/**
 * Events of a player, reported to the service that drives it. AudioPlayer reports the media
 * events to AudioPlaybackService, TtsPlayer the speech events to ListenService; each listener
 * overrides the events it acts on, the rest do nothing.
 */
public interface PlayerListener {

    // Shared by both players

    default void onPreparing() {
    }

    /**
     * @param percent  0..100 of the item (AudioPlayer) or of the sentence being spoken (TtsPlayer)
     * @param position milliseconds played
     */
    default void onProgressChanged(int percent, int position) {
    }

    // AudioPlayer

    default void onPrepared(int duration) {
    }

    default void onPlayingChanged(boolean isPlaying) {
    }

    default void onBuffering(int percent) {
    }

    default void onBufferResumed() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onComplete() {
    }

    default void onError() {
    }

    default void onIdle() {
    }

    // TtsPlayer

    default void onSpeakBegin() {
    }

    default void onSpeakPaused() {
    }

    default void onSpeakResumed() {
    }

    default void onCompleted() {
    }

    default void onSpeakError() {
    }

    default void onBufferProgress(int percent) {
    }

    default void onBufferStart() {
    }

    default void onDurationChanged(int duration) {
    }

    default void onPlayStateChanged(boolean playing) {
    }

    default void onStopped() {
    }

    default void onReleased() {
    }

    default void onInterrupted() {
    }
}
