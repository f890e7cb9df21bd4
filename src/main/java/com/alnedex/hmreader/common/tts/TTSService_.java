/*
 * Service subclass that, for its lifetime, listens for eight in-process broadcast actions. Each
 * action has its own receiver, built with this service, which turns the broadcast into a call on
 * the service. onCreate fills the filters, lets the superclass set up, then registers each pair.
 * onDestroy unregisters all eight before the superclass tears down.
 */
package com.alnedex.hmreader.common.tts;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Generated-style subclass of ListenService that registers its local receivers while the service
 * lives. Start and stop intents name this class.
 */
public final class TTSService_ extends ListenService {

    /**
     * Each filter is paired with the receiver on the next line; the filters stay empty until init_
     * adds their single action.
     */
    private final IntentFilter playPauseFilter = new IntentFilter();
    private final BroadcastReceiver playPauseReceiver = new PlayPauseReceiver(this);
    private final IntentFilter resumeFilter = new IntentFilter();
    private final BroadcastReceiver resumeReceiver = new ResumeReceiver(this);
    private final IntentFilter anchorFilter = new IntentFilter();
    private final BroadcastReceiver anchorReceiver = new AnchorReceiver(this);
    private final IntentFilter speedFilter = new IntentFilter();
    private final BroadcastReceiver speedReceiver = new SpeedReceiver(this);
    private final IntentFilter stopFilter = new IntentFilter();
    private final BroadcastReceiver stopReceiver = new StopReceiver(this);
    private final IntentFilter nextFilter = new IntentFilter();
    private final BroadcastReceiver nextReceiver = new TtsEventReceiverOne(this);
    private final IntentFilter pauseFilter = new IntentFilter();
    private final BroadcastReceiver pauseReceiver = new TtsEventReceiverTwo(this);
    private final IntentFilter previousFilter = new IntentFilter();
    private final BroadcastReceiver previousReceiver = new TtsEventReceiverThree(this);

    private void init_() {
        playPauseFilter.addAction("com.alnedex.hmreader.PLAY_PAUSE");
        resumeFilter.addAction("com.alnedex.hmreader.TTS_RETRY");
        anchorFilter.addAction("com.alnedex.hmreader.CHANGE_ANCHOR");
        speedFilter.addAction("com.alnedex.hmreader.CHANGE_SPEED");
        stopFilter.addAction("com.alnedex.hmreader.STOP");
        nextFilter.addAction("com.alnedex.hmreader.UI_NEXT_AUDIO");
        // This action has a different prefix from the others, and senders must broadcast it
        // exactly as written.
        pauseFilter.addAction("com.iflytek.ggread.action.PLAY_MEDIA_STOP");
        previousFilter.addAction("com.alnedex.hmreader.UI_PREVIOUS_AUDIO");
    }

    @Override
    public void onCreate() {
        // The filters must hold their actions before registration, or a receiver would match no
        // broadcast.
        init_();
        super.onCreate();
        // With local registration, only broadcasts sent through LocalBroadcastManager in this
        // process reach these receivers, not global sendBroadcast calls.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(playPauseReceiver, playPauseFilter);
        manager.registerReceiver(resumeReceiver, resumeFilter);
        manager.registerReceiver(anchorReceiver, anchorFilter);
        manager.registerReceiver(speedReceiver, speedFilter);
        manager.registerReceiver(stopReceiver, stopFilter);
        manager.registerReceiver(nextReceiver, nextFilter);
        manager.registerReceiver(pauseReceiver, pauseFilter);
        manager.registerReceiver(previousReceiver, previousFilter);
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered before super.onDestroy so no broadcast can call into a
        // service that is already torn down.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(playPauseReceiver);
        manager.unregisterReceiver(resumeReceiver);
        manager.unregisterReceiver(anchorReceiver);
        manager.unregisterReceiver(speedReceiver);
        manager.unregisterReceiver(stopReceiver);
        manager.unregisterReceiver(nextReceiver);
        manager.unregisterReceiver(pauseReceiver);
        manager.unregisterReceiver(previousReceiver);
        super.onDestroy();
    }
}
