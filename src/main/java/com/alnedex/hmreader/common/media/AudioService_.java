/*
 * Adds local broadcast handling to AudioPlaybackService through seven receiver and filter pairs,
 * each filter holding one action. init_ fills the filters. The receivers are registered with
 * LocalBroadcastManager after super.onCreate and unregistered before super.onDestroy. They are
 * therefore live only while the service exists, and they hear only broadcasts sent through
 * LocalBroadcastManager in this process.
 */
package com.alnedex.hmreader.common.media;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Generated-style subclass of AudioPlaybackService that registers its local receivers while the
 * service lives. Start and stop intents name this class.
 */
public final class AudioService_ extends AudioPlaybackService {

    private final IntentFilter playToggleFilter = new IntentFilter();
    /**
     * Each receiver is built with this service as a field initializer, so all of them exist before
     * onCreate runs.
     */
    private final BroadcastReceiver playToggleReceiver = new PlayToggleReceiver(this);
    private final IntentFilter nextFilter = new IntentFilter();
    private final BroadcastReceiver nextReceiver = new NextReceiver(this);
    private final IntentFilter previousFilter = new IntentFilter();
    private final BroadcastReceiver previousReceiver = new PreviousReceiver(this);
    private final IntentFilter seekBarFilter = new IntentFilter();
    private final BroadcastReceiver seekBarReceiver = new SeekBarReceiver(this);
    private final IntentFilter stopFilter = new IntentFilter();
    private final BroadcastReceiver stopReceiver = new StopReceiver(this);
    private final IntentFilter pauseFilter = new IntentFilter();
    private final BroadcastReceiver pauseReceiver = new PauseReceiver(this);
    private final IntentFilter chapterFilter = new IntentFilter();
    private final BroadcastReceiver chapterReceiver = new ChapterReceiver(this);

    /**
     * Must run before registration, since an IntentFilter with no action matches no broadcast.
     */
    private void init_() {
        playToggleFilter.addAction("com.alnedex.hmreader.PLAY_PAUSE");
        nextFilter.addAction("com.alnedex.hmreader.UI_NEXT_AUDIO");
        previousFilter.addAction("com.alnedex.hmreader.UI_PREVIOUS_AUDIO");
        // Two of the actions use a different prefix from the rest, so senders must use these exact
        // strings.
        seekBarFilter.addAction("com.iflytek.ggread.action.SEED_PLAY_MEDIA_SEEK_TO");
        stopFilter.addAction("com.alnedex.hmreader.STOP");
        pauseFilter.addAction("com.iflytek.ggread.action.PLAY_MEDIA_STOP");
        chapterFilter.addAction("com.alnedex.hmreader.AUDIO_TO_TT");
    }

    @Override
    public void onCreate() {
        init_();
        // Registering after super.onCreate lets the base service finish its setup before any
        // receiver is registered.
        super.onCreate();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(playToggleReceiver, playToggleFilter);
        manager.registerReceiver(nextReceiver, nextFilter);
        manager.registerReceiver(previousReceiver, previousFilter);
        manager.registerReceiver(seekBarReceiver, seekBarFilter);
        manager.registerReceiver(stopReceiver, stopFilter);
        manager.registerReceiver(pauseReceiver, pauseFilter);
        manager.registerReceiver(chapterReceiver, chapterFilter);
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver removes a receiver from every filter it was registered with, so one
        // call per receiver is enough.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(playToggleReceiver);
        manager.unregisterReceiver(nextReceiver);
        manager.unregisterReceiver(previousReceiver);
        manager.unregisterReceiver(seekBarReceiver);
        manager.unregisterReceiver(stopReceiver);
        manager.unregisterReceiver(pauseReceiver);
        manager.unregisterReceiver(chapterReceiver);
        super.onDestroy();
    }
}
