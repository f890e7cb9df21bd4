/*
 * One shared instance drives a lazily created TextToSpeech engine. startSpeaking stores a
 * sentence, and speak submits it under a fresh utterance id. The engine's callbacks are posted to
 * the main thread and acted on only while their id is still current. If the engine is not yet
 * bound, onInit speaks the waiting sentence, while a refused sentence is reported as an error a
 * second later. pause, release and each new speak clear or replace the current id, which silences
 * stale callbacks.
 */
package com.alnedex.hmreader.common.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.Anchor;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.media.PlayerListener;

import java.util.Locale;
import java.util.Set;

/**
 * Speaks one sentence at a time through the platform's TextToSpeech and reports to its listener
 * (ListenService) on the main thread. The voice is the anchor's identifier when the engine has a
 * voice of that name; the speed runs 5..100, 50 being the normal rate.
 */
public class TtsPlayer extends UtteranceProgressListener implements TextToSpeech.OnInitListener {

    private static final String TAG = TtsPlayer.class.getName();
    private static final int DEFAULT_SPEED = 55;

    /**
     * Created by the first getInstance call; later calls return it and ignore their context.
     */
    private static TtsPlayer instance;

    private final Context context;
    /**
     * Engine callbacks arrive on other threads; posting them here keeps all state reads and
     * listener calls on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextToSpeech tts;
    /**
     * True from a successful onInit until release; speak uses it to tell an engine that is not
     * bound yet from one that refused the sentence.
     */
    private boolean ready;
    private PlayerListener listener;

    /** The sentence being spoken, kept for resume and replay. */
    private String text;
    private String nextText;
    /** Callbacks of any other utterance (stopped or replaced) are dropped. */
    private String utteranceId;
    /**
     * Incremented on each speak, giving ids tts1, tts2 and so on, so an old utterance's id never
     * equals the current one.
     */
    private int utteranceCount;
    private long speakStartTime;

    private boolean playing;
    private boolean paused;
    private boolean finished;
    private TextChapter chapter;
    private Anchor anchor;
    private int speed = DEFAULT_SPEED;

    /** A sentence the bound engine refused, reported like a failed one. */
    private final Runnable speakErrorReport = new Runnable() {
        @Override
        public void run() {
            // Checked when the delayed report runs: if a later speak has succeeded in the
            // meantime, playing is true and no error is sent.
            if (!playing && listener != null) {
                listener.onSpeakError();
            }
        }
    };

    private TtsPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TtsPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new TtsPlayer(context);
        }
        return instance;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void startSpeaking(String text) {
        this.text = text;
        finished = false;
        paused = false;
        speak();
    }

    /**
     * The platform engine synthesises on demand, so the following sentence is only remembered.
     */
    public void setNextText(String nextText) {
        this.nextText = nextText;
    }

    public void pause() {
        if (playing) {
            playing = false;
            paused = true;
            // Cleared before stop so the engine's callbacks for the stopped utterance fail the id
            // check and are ignored.
            utteranceId = null;
            if (tts != null) {
                tts.stop();
            }
            if (listener != null) {
                listener.onSpeakPaused();
            }
        }
    }

    /**
     * Continues a paused sentence from its beginning; does nothing unless paused.
     */
    public void resume() {
        if (paused) {
            paused = false;
            if (listener != null) {
                listener.onSpeakResumed();
            }
            // The sentence is spoken again from its first character, under a new utterance id.
            speak();
        }
    }

    public void replay() {
        paused = false;
        speak();
    }

    public void release() {
        playing = false;
        paused = false;
        utteranceId = null;
        if (tts != null) {
            tts.stop();
            // With the engine shut down, the next speak creates and binds a new one and waits for
            // onInit again.
            tts.shutdown();
            tts = null;
        }
        ready = false;
        if (listener != null) {
            listener.onReleased();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public TextChapter getChapter() {
        return chapter;
    }

    public void setChapter(TextChapter chapter) {
        this.chapter = chapter;
    }

    /**
     * Until one is set, the anchor saved under "anchor_identifier" among the loaded anchors.
     */
    public Anchor getAnchor() {
        if (anchor == null) {
            String identifier = PreferenceUtils.getInstance().getString(PreferenceUtils.ANCHOR_IDENTIFIER);
            // There is no break, so if several anchors match, the last one is kept; with no match
            // the field stays null and the lookup repeats on the next call.
            for (Anchor a : AppConfig.anchors) {
                if (a.getIdentifier() != null && a.getIdentifier().equals(identifier)) {
                    anchor = a;
                }
            }
        }
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
        // Has no effect before the engine is ready; onInit applies the voice then.
        applyVoice();
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        if (tts != null) {
            // The rate is speed / 50: 50 is normal, the default 55 gives 1.1 and 100 gives 2.0.
            // Without an engine the value is applied in onInit.
            tts.setSpeechRate(speed / 50f);
        }
    }

    private void speak() {
        if (text == null) {
            return;
        }
        playing = true;
        if (tts == null) {
            tts = new TextToSpeech(context, this);
            tts.setOnUtteranceProgressListener(this);
        }
        utteranceId = "tts" + (++utteranceCount);
        // QUEUE_FLUSH drops whatever the engine was speaking or had queued, so only this utterance
        // remains.
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId) != TextToSpeech.SUCCESS) {
            // With the id cleared, onInit's check of playing with no id sees a pending sentence
            // and speaks it once bound.
            utteranceId = null;
            if (!ready) {
                // Not bound to the engine yet: spoken from onInit.
                if (listener != null) {
                    listener.onPreparing();
                }
            } else {
                playing = false;
                handler.postDelayed(speakErrorReport, 1000L);
            }
        }
    }

    private void applyVoice() {
        // getAnchor may load the saved anchor here; with no anchor the engine keeps its current
        // voice.
        if (tts == null || !ready || getAnchor() == null) {
            return;
        }
        try {
            Set<Voice> voices = tts.getVoices();
            if (voices != null) {
                for (Voice voice : voices) {
                    // The name must match exactly. There is no break, so if several voices match,
                    // the last one set wins; no match leaves the voice unchanged.
                    if (voice.getName().equals(anchor.getIdentifier())) {
                        tts.setVoice(voice);
                    }
                }
            }
        } catch (RuntimeException e) {
            Logging.e(TAG, "voices unavailable: " + e);
        }
    }

    @Override
    public void onInit(int status) {
        // release may have dropped the engine before binding finished, so nothing is left to set
        // up.
        if (tts == null) {
            return;
        }
        if (status != TextToSpeech.SUCCESS) {
            playing = false;
            tts.shutdown();
            tts = null;
            if (listener != null) {
                listener.onSpeakError();
            }
            return;
        }
        ready = true;
        // isLanguageAvailable returns LANG_AVAILABLE or a closer country match when the language
        // is supported, and negative values otherwise. Without Chinese the engine keeps its
        // default language.
        if (tts.isLanguageAvailable(Locale.SIMPLIFIED_CHINESE) >= TextToSpeech.LANG_AVAILABLE) {
            tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
        }
        applyVoice();
        tts.setSpeechRate(speed / 50f);
        if (playing && utteranceId == null) {
            speak();
        }
    }

    @Override
    public void onStart(final String id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id.equals(utteranceId)) {
                    speakStartTime = SystemClock.elapsedRealtime();
                    if (listener != null) {
                        listener.onSpeakBegin();
                    }
                    // The sentence's start is its first progress; engines without onRangeStart give no other.
                    if (id.equals(utteranceId) && listener != null) {
                        listener.onProgressChanged(0, 0);
                    }
                }
            }
        });
    }

    @Override
    public void onRangeStart(final String id, final int start, int end, int frame) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Progress is the character offset as a percent of the sentence: start 30 of a
                // 120-character text gives 25. The length check avoids a division by zero.
                if (id.equals(utteranceId) && listener != null && text.length() > 0) {
                    listener.onProgressChanged(start * 100 / text.length(),
                            (int) (SystemClock.elapsedRealtime() - speakStartTime));
                }
            }
        });
    }

    @Override
    public void onDone(final String id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id.equals(utteranceId)) {
                    // State is cleared before onCompleted, so a startSpeaking called from that
                    // callback sets its own id and flag without them being overwritten afterwards.
                    utteranceId = null;
                    playing = false;
                    if (listener != null) {
                        listener.onCompleted();
                    }
                }
            }
        });
    }

    @Override
    public void onError(final String id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id.equals(utteranceId)) {
                    utteranceId = null;
                    playing = false;
                    if (listener != null) {
                        listener.onSpeakError();
                    }
                }
            }
        });
    }
}
