/*
 * Wraps one MediaPlayer that is reused for every item. prepare resets it and loads url
 * asynchronously; onPrepared marks it ready and applies a pending start position. start, stop and
 * seekTo act on the player only while prepared, and pause only while playing. MediaPlayer
 * callbacks and a main-looper Handler become PlayerListener events, with a progress report every
 * second while playing. A listener must be set before prepare or any playback call, because events
 * are sent to it without a null check.
 */
package com.alnedex.hmreader.common.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.lab.util.Logging;

/**
 * Plays one audio item through android.media.MediaPlayer: a local file path when the item is
 * downloaded, else its URL. Reports to its PlayerListener, and once a second the progress while
 * playing.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
        Handler.Callback {

    private static final String TAG = AudioPlayer.class.getName();
    private static final int MSG_PROGRESS = 1;

    /**
     * Bound to the main looper, so progress reports reach the listener on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private MediaPlayer mediaPlayer;
    private PlayerListener listener;
    private String url;
    /** Where the next prepared item starts, in milliseconds. */
    private int startPosition;
    private boolean prepared;
    private boolean completed;
    private int bufferPercent;

    public AudioPlayer(Context context) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Loads the current url asynchronously; onPrepared follows.
     */
    public void prepare() {
        // Drops a pending progress tick from the previous item before the player is reset.
        handler.removeMessages(MSG_PROGRESS);
        prepared = false;
        completed = false;
        bufferPercent = 0;
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // onPreparing is sent only after the source was accepted; a failure in setDataSource
            // or prepareAsync sends onError instead.
            listener.onPreparing();
        } catch (Exception e) {
            Logging.e(TAG, "prepare " + url + ": " + e);
            listener.onError();
        }
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
            completed = false;
            // Starts the progress loop at once; handleMessage reposts it every second.
            handler.sendEmptyMessage(MSG_PROGRESS);
            listener.onStart();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeMessages(MSG_PROGRESS);
            listener.onPause();
        }
    }

    public void stop() {
        handler.removeMessages(MSG_PROGRESS);
        if (prepared) {
            mediaPlayer.stop();
            // A stopped MediaPlayer must be prepared again, so until then start does nothing and
            // seekTo only records a start position.
            prepared = false;
            listener.onPlayingChanged(false);
        }
    }

    public void release() {
        handler.removeMessages(MSG_PROGRESS);
        prepared = false;
        mediaPlayer.release();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public boolean isCompleted() {
        return completed;
    }

    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        } else {
            // Before preparation the position is kept and applied in onPrepared.
            startPosition = position;
        }
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (startPosition > 0) {
            mp.seekTo(startPosition);
            // Cleared so the next item does not inherit this seek.
            startPosition = 0;
        }
        listener.onPrepared(mp.getDuration());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeMessages(MSG_PROGRESS);
        completed = true;
        listener.onComplete();
    }

    /**
     * Handled here, so MediaPlayer does not also report a completion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logging.e(TAG, "error " + what + "/" + extra + " playing " + url);
        handler.removeMessages(MSG_PROGRESS);
        // With prepared cleared, start does nothing and duration and position read 0 until the
        // next prepare.
        prepared = false;
        listener.onError();
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Reports the last percent from onBufferingUpdate when playback stalls to buffer.
            listener.onBuffering(bufferPercent);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            listener.onBufferResumed();
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_PROGRESS && isPlaying()) {
            int duration = mediaPlayer.getDuration();
            int position = mediaPlayer.getCurrentPosition();
            // The percent is computed in long so position * 100 cannot overflow int: position
            // 30000 of duration 120000 gives 25.
            listener.onProgressChanged(duration > 0 ? (int) (position * 100L / duration) : 0, position);
            // Reposted only while isPlaying, so the loop ends by itself once playback stops.
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000L);
        }
        return true;
    }
}
