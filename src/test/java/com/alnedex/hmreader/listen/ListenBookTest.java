/*
 * Tests of text-to-speech listening on book 1: speaking through its chapters and saving the place,
 * the chapter-end timer, pausing for a phone call, the anchor screen's voice and speed, retrying
 * after repeated speech failures, and replacing an engine that fails to start. listening opens
 * chapter 1, taps the listen control and waits until the service holds a speech engine. Several
 * tests register a local receiver for the sentence-change broadcast that unregisters itself when
 * it fires, so its action runs exactly once, while the first sentence is spoken.
 */
package com.alnedex.hmreader.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.AnchorActivity_;
import com.alnedex.hmreader.app.book.controller.BookReadActivity_;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.base.WelcomeActivity_;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.prefs.ReaderFlags;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.HashSet;
import java.util.Locale;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListenBookTest extends PlayerTest {

    /** The reader on a chapter of book 1 with its listen button pressed, once the service speaks. */
    private BookReadActivity_ listening() {
        BookReadActivity_ reader = reader(book("1", "青石镇纪事", 3), 1);
        // The menu overlay tap starts listening; the reader is returned once tts is set.
        reader.findViewById(R.id.menu_overlay).performClick();
        play(() -> tts != null);
        return reader;
    }

    @Test
    public void listenButtonSpeaksSentenceBySentenceIntoTheNextChaptersAndSavesThePlace() {
        BookReadActivity_ reader = listening();
        play(() -> ShadowDialog.getLatestDialog() != null);
        // At the end of the book the player shows the end-of-book dialog.
        assertEquals(reader.getString(R.string.listen_book_end),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(com.iflytek.lab.R.id.message)).getText().toString());
        assertEquals("青石镇的街是用青石板铺成的，下过雨以后，石板上会映出两边屋檐的影子。", spoken().get(0));
        assertTrue(spoken().contains("那天午后下起了雨，街上几乎没有人，只有檐下的燕子飞进飞出。"));
        assertTrue(spoken().contains("老人说，那座桥叫望仙桥，桥下的河通到镇外的湖里。"));
        // each sentence once: the reader following speech into a chapter does not start it again
        assertEquals(new HashSet<>(spoken()).size(), spoken().size());
        // the last sentence spoken is the one marked
        ListView list = (ListView) reader.findViewById(R.id.list);
        // The last line of the list is marked and the first is not.
        assertTrue(marked(reader, list.getAdapter().getCount() - 1));
        assertFalse(marked(reader, 0));

        Book saved = BookRepository.getInstance().findBook("1");
        // The place is saved as a speech read in text chapter 3.
        assertEquals(Book.BOOK_READ_TYPE_TTS, saved.getReadType());
        assertEquals(3, saved.getReadTextChapterId());
        open(Robolectric.buildActivity(WelcomeActivity_.class));
        MainActivity_ main = next(MainActivity_.class);
        ((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        // Tab 2 of the main screen reopens the saved book in listen mode: the book and isListen
        // extras.
        Intent slot = shadowOf(main).getNextStartedActivity();
        assertEquals("1", ((Book) slot.getParcelableExtra("book")).getBookId());
        assertTrue(slot.getBooleanExtra("isListen", false));
    }

    @Test
    public void timerAtTheChapterEndStopsSpeechThereAndThePlayerShowsItPaused() {
        BookReadActivity_ reader = reader(book("1", "青石镇纪事", 3), 1);
        // the timer is set while the first sentence is spoken
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver removes itself before acting, so the timer is set once, on the
                // first sentence change.
                LocalBroadcastManager.getInstance(app()).unregisterReceiver(this);
                reader.findViewById(R.id.btn_timer).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.st_chapter).performClick();
            }
        }, new IntentFilter("com.iflytek.ggread.ACTION_LISTEN_BOOK_CHANGE_SENTENCE"));
        reader.findViewById(R.id.menu_overlay).performClick();
        // The last sentence of chapter 1; two more seconds bring nothing after it, so speech
        // stopped at the chapter end.
        String last = "隔壁卖豆腐的王婶总说，这孩子做事慢，可慢得让人放心。";
        play(() -> spoken().contains(last));
        pass(2000);
        assertEquals(last, spoken().get(spoken().size() - 1));
        assertEquals(R.drawable.ic_player_play, image(reader, R.id.play_pause_btn));
        assertFalse(ReaderFlags.playing);
        // play goes on with the next chapter
        int said = spoken().size();
        reader.findViewById(R.id.play_pause_btn).performClick();
        play(() -> spoken().size() > said);
        // Play resumes with the first sentence of the next chapter.
        assertEquals("那天午后下起了雨，街上几乎没有人，只有檐下的燕子飞进飞出。", spoken().get(said));
    }

    @Test
    public void aCallPausesSpeechAndItsEndResumesIt() {
        // the phone rings while the first sentence is spoken
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(app()).unregisterReceiver(this);
                // The phone starts ringing while the first sentence is spoken, so no second
                // sentence starts during the call.
                shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
            }
        }, new IntentFilter("com.iflytek.ggread.ACTION_LISTEN_BOOK_CHANGE_SENTENCE"));
        listening();
        play(() -> true);
        assertEquals(1, spoken().size());
        shadowOf(phone()).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        play(() -> ShadowDialog.getLatestDialog() != null);
        // When the call ends, the interrupted sentence is spoken again from its start.
        assertEquals(spoken().get(0), spoken().get(1));
    }

    @Test
    public void aCallAfterListeningStoppedDoesNothing() {
        BookReadActivity_ reader = listening();
        TelephonyManager phone = phone();
        reader.findViewById(R.id.coverLrcLayout).performClick();
        // Listening is stopped first, so the engine is gone before the call.
        play(() -> tts == null);
        int said = spoken().size();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        play(() -> true);
        assertEquals(said, spoken().size());
    }

    private TelephonyManager phone() {
        // The TelephonyManager comes from the Context held in tts, so the shadow call state is set
        // on the same service the listener sees.
        return (TelephonyManager) tts.get().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void anchorScreenChangesTheVoiceAndItsSpeedBarTheSpeed() {
        // A voice named "xiaofeng" is added to the shadow engine, so that choosing that anchor can
        // set a matching voice.
        ShadowTextToSpeech.addVoice(new Voice("xiaofeng", Locale.CHINA, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null));
        BookReadActivity_ reader = listening();
        reader.findViewById(R.id.btn_host).performClick();
        AnchorActivity_ anchors = next(AnchorActivity_.class);
        ViewGroup grid = (ViewGroup) anchors.findViewById(R.id.anchor_layout);
        idleUntil(() -> grid.getChildCount() == 2);
        // the speech entry first, then 晓燕, 小峰 and 小琪 from the server
        View feng = ((ViewGroup) grid.getChildAt(0)).getChildAt(2);
        // Row 0 of the grid, entry 2: the speech entry comes first, then the server's anchors.
        assertEquals("小峰", ((TextView) feng.findViewById(R.id.tv_anchor_name)).getText().toString());
        feng.findViewById(R.id.iv_anchor_avatar).performClick();
        play(() -> shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentVoice() != null);
        assertEquals("xiaofeng", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentVoice().getName());
        assertEquals(View.VISIBLE, feng.findViewById(R.id.iv_anchor_is_use).getVisibility());

        SeekBar speed = (SeekBar) anchors.findViewById(R.id.speed_seekBar);
        // Progress 80 shows as a speed of 1.6 in the tip, and the value is still 80 when the
        // screen is opened again.
        speed.setProgress(80);
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        play(() -> true);
        assertEquals(anchors.getString(R.string.anchor_speed_tip, 1.6f), ((TextView) anchors.findViewById(R.id.speed_rate)).getText().toString());
        anchors.onBackPressed();
        reader.findViewById(R.id.btn_host).performClick();
        assertEquals(80, ((SeekBar) next(AnchorActivity_.class).findViewById(R.id.speed_seekBar)).getProgress());
    }

    @Test
    public void speechThatKeepsFailingOffersARetryThatSpeaksAgain() throws InterruptedException {
        // from the second sentence on, the engine fails each utterance when the test says so
        String[] utterance = new String[1];
        // engine keeps the service's own listener. The replacement installed in its place records
        // each started utterance id and ignores done and error, so the service learns of an error
        // only when the test calls engine directly.
        UtteranceProgressListener[] engine = new UtteranceProgressListener[1];
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(app()).unregisterReceiver(this);
                TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
                engine[0] = shadowOf(tts).getUtteranceProgressListener();
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String id) {
                        utterance[0] = id;
                    }

                    @Override
                    public void onDone(String id) {
                    }

                    @Override
                    public void onError(String id) {
                    }
                });
            }
        }, new IntentFilter("com.iflytek.ggread.ACTION_LISTEN_BOOK_CHANGE_SENTENCE"));
        BookReadActivity_ reader = listening();
        play(() -> utterance[0] != null);
        String failing = spoken().get(spoken().size() - 1);
        // The first error only makes the same sentence be spoken again, with no dialog.
        engine[0].onError(utterance[0]);
        play(() -> true);
        assertEquals(failing, spoken().get(spoken().size() - 1));
        assertNull(ShadowDialog.getLatestDialog());
        // still failing ten seconds on (the service keeps the wall clock)
        Thread.sleep(10_000);
        engine[0].onError(utterance[0]);
        play(() -> ShadowDialog.getLatestDialog() != null);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(reader.getString(R.string.tts_failed_content),
                ((TextView) failed.findViewById(com.iflytek.lab.R.id.message)).getText().toString());

        // The service's listener is restored so utterances complete. The right button retries from
        // the failing sentence, and speech then moves past it.
        ShadowTextToSpeech.getLastTextToSpeechInstance().setOnUtteranceProgressListener(engine[0]);
        int said = spoken().size();
        failed.findViewById(com.iflytek.lab.R.id.rightBtn).performClick();
        play(() -> spoken().size() > said + 1);
        assertEquals(failing, spoken().get(said));
    }

    @Test
    public void anEngineThatFailsToStartIsReplacedAndSpeechGoesOn() {
        // the first engine reports that it could not start, and such an engine speaks nothing
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(app()).unregisterReceiver(this);
                TextToSpeech failed = ShadowTextToSpeech.getLastTextToSpeechInstance();
                // The first engine is shut down and reports ERROR from onInit. Speech still goes
                // on past two sentences, starting from chapter 1's first sentence.
                failed.shutdown();
                shadowOf(failed).getOnInitListener().onInit(TextToSpeech.ERROR);
            }
        }, new IntentFilter("com.iflytek.ggread.ACTION_LISTEN_BOOK_CHANGE_SENTENCE"));
        listening();
        play(() -> spoken().size() > 2);
        assertEquals("青石镇的街是用青石板铺成的，下过雨以后，石板上会映出两边屋檐的影子。", spoken().get(0));
    }
}
