/*
 * Tests of the reader in listen mode on audio book 3, whose chapters 1 and 2 each have 8000 ms of
 * audio, followed by text chapter 5 with no audio. They cover how chapters follow one another and
 * how speech takes over after the audio. Further tests cover retrying a failed stream, the play,
 * pause, seek and chapter controls with their times, the lyric lines marked as audio plays, the
 * sleep timer, the audio catalog, going back to reading, and resuming at a saved time. listening
 * opens the reader, waits for playback and moves 1000 ms in, so most tests start one second into
 * chapter 1.
 */
package com.alnedex.hmreader.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ReadTextLine;
import com.alnedex.hmreader.app.book.controller.BookAudioCatalogActivity_;
import com.alnedex.hmreader.app.book.controller.BookReadActivity;
import com.alnedex.hmreader.app.book.controller.BookReadActivity_;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.sleeptimer.SleepTimer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioBookTest extends PlayerTest {

    /** The reader opened in listen mode on the audio book, once its first chapter plays. */
    private BookReadActivity_ listening() {
        BookReadActivity_ reader = reader(audioBook(), 1, true);
        play(() -> ReaderFlags.playing);
        pass(1000);
        return reader;
    }

    @Test
    public void audioChaptersPlayInTurnAndSpeechGoesOnAfterTheLast() {
        BookReadActivity_ reader = listening();
        assertEquals("第一集 出山", text(reader, R.id.subtitle));
        pass(8000);
        // Each audio chapter lasts 8000 ms, so passing that much time moves playback to chapter 2.
        play(() -> "第二集 听海".equals(text(reader, R.id.subtitle)));
        pass(8000);
        // After the last audio chapter, the player goes on by speaking the text chapter.
        play(() -> spoken().contains("回程的火车上，沈默把一路的录音从头听了一遍。"));
    }

    @Test
    public void aPlayTapAfterTheStreamFailedPlaysTheChapterAgain() {
        Book book = audioBook();
        DataSource first = DataSource.toDataSource(server.baseUrl() + "oss/book/3/audio/1.mp3");
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(8000, 0);
        // The stream fails with a server-died error at 2000 ms, so pass(3000) crosses that point
        // and the retry message dialog appears.
        failing.scheduleErrorAtOffset(2000, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        ShadowMediaPlayer.addMediaInfo(first, failing);
        BookReadActivity_ reader = reader(book, 1, true);
        play(() -> ReaderFlags.playing);
        pass(3000);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(reader.getString(R.string.play_tts_retry_after_try_many_times),
                ((TextView) error.findViewById(com.iflytek.lab.R.id.message)).getText().toString());
        // The centre button dismisses the dialog and playback stops.
        error.findViewById(com.iflytek.lab.R.id.centerBtn).performClick();
        assertFalse(ReaderFlags.playing);

        // the stream is back
        ShadowMediaPlayer.addMediaInfo(first, new ShadowMediaPlayer.MediaInfo(8000, 0));
        // The new media info replaces the failing one for the same data source, so the next play
        // succeeds.
        reader.findViewById(R.id.play_pause_btn).performClick();
        play(() -> ReaderFlags.playing);
        pass(1000);
        // 00:01 after one second proves that the chapter restarts from its beginning, not from the
        // 2000 ms where it failed.
        assertEquals("00:01", text(reader, R.id.time_start));
        assertEquals(R.drawable.ic_player_pause, image(reader, R.id.play_pause_btn));
    }

    @Test
    public void previousFromTheChapterSpokenAfterTheAudioPlaysTheLastAudioChapter() {
        BookReadActivity_ reader = listening();
        // 16000 ms covers both 8000 ms audio chapters, so the text chapter is being spoken.
        pass(16000);
        play(() -> spoken().contains("回程的火车上，沈默把一路的录音从头听了一遍。"));
        reader.findViewById(R.id.prev_chapter).performClick();
        play(() -> "第二集 听海".equals(text(reader, R.id.subtitle)) && ReaderFlags.playing);
        // Previous from the spoken chapter goes back to the last audio chapter, chapter 2.
        assertEquals(2, AudioPlaybackService.currentChapter.getChapterId());
    }

    @Test
    public void controlsPauseResumeSeekAndChangeChapterAndTheTimesShow() {
        BookReadActivity_ reader = listening();
        pass(1000);
        // After two seconds in total: 00:02 of 00:08, and the bar shows 2 of 8 seconds as 25 out
        // of 100.
        assertEquals("00:02", text(reader, R.id.time_start));
        assertEquals("00:08", text(reader, R.id.time_end));
        SeekBar bar = (SeekBar) reader.findViewById(R.id.seekBar);
        assertEquals(25, bar.getProgress());
        assertEquals(R.drawable.ic_player_pause, image(reader, R.id.play_pause_btn));

        reader.findViewById(R.id.play_pause_btn).performClick();
        play(() -> image(reader, R.id.play_pause_btn) == R.drawable.ic_player_play);
        // While paused, three seconds pass without moving the time.
        pass(3000);
        assertEquals("00:02", text(reader, R.id.time_start));
        reader.findViewById(R.id.play_pause_btn).performClick();
        pass(1000);
        assertEquals("00:03", text(reader, R.id.time_start));
        assertEquals(R.drawable.ic_player_pause, image(reader, R.id.play_pause_btn));

        // Progress 75 of 100 maps to 6 of 8 seconds, which shows as 00:06 as soon as the touch
        // ends.
        bar.setProgress(75);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("00:06", text(reader, R.id.time_start));
        pass(1000);
        // the player's next report comes from the new place
        assertTrue(bar.getProgress() >= 75);

        reader.findViewById(R.id.next_chapter).performClick();
        play(() -> "第二集 听海".equals(text(reader, R.id.subtitle)));
        pass(1000);
        // The next chapter starts at its beginning: one second in shows 00:01.
        assertEquals("00:01", text(reader, R.id.time_start));
        reader.findViewById(R.id.prev_chapter).performClick();
        play(() -> "第一集 出山".equals(text(reader, R.id.subtitle)));
    }

    /** The first text line the player marks. */
    private static int markedLine(BookReadActivity_ reader) {
        // Scans line indices upward from 0 and returns the first one that is marked.
        for (int i = 0; ; i++) {
            if (marked(reader, i)) {
                return i;
            }
        }
    }

    @Test
    public void lyricsAreFetchedOnceAndMarkTheLineBeingPlayed() {
        BookReadActivity_ reader = listening();
        // The count is taken after chapter 1's lyrics have loaded, so equality at the end proves
        // that the second visit to chapter 1 made no new request.
        int fetched = server.requestCount("oss/book/3/lrc/1.lrc");
        assertEquals(0, markedLine(reader));
        pass(1000);
        int half = markedLine(reader);
        assertTrue(half > 0);
        pass(2000);
        int next = markedLine(reader);
        assertTrue(next > half);
        pass(2000);
        // the last line lasts to the end of the audio
        assertTrue(markedLine(reader) > next);

        reader.findViewById(R.id.next_chapter).performClick();
        play(() -> "第二集 听海".equals(text(reader, R.id.subtitle)));
        reader.findViewById(R.id.prev_chapter).performClick();
        play(() -> "第一集 出山".equals(text(reader, R.id.subtitle)) && ReaderFlags.playing);
        // chapter 1's lyrics come from the cache the second time
        assertEquals(fetched, server.requestCount("oss/book/3/lrc/1.lrc"));
    }

    @Test
    public void lyricsThatFailedToDownloadOnceLoadWhenTheChapterComesBack() {
        // Chapter 1's lyric file fails, so the line list is hidden at first.
        server.failPaths("oss/book/3/lrc/1.lrc");
        BookReadActivity_ reader = listening();
        // no lyrics the first time: the line list gives way to the no-text note
        ListView lines = (ListView) reader.findViewById(R.id.list);
        assertEquals(View.GONE, lines.getVisibility());
        server.failPaths();
        reader.findViewById(R.id.next_chapter).performClick();
        play(() -> lines.getVisibility() == View.VISIBLE);
        reader.findViewById(R.id.prev_chapter).performClick();
        // chapter 1's lyrics are fetched again and its text lines come back
        play(() -> lines.getVisibility() == View.VISIBLE && ((ReadTextLine) lines.getAdapter().getItem(0)).chapterIndex == 1);
        // When chapter 1 returns, its text lines are shown again (item 0 belongs to chapter 1),
        // and one second in, the first line is marked.
        pass(1000);
        assertTrue(marked(reader, 0));
    }

    @Test
    public void sleepTimerShowsTheTimeLeftAndPausesAtItsEnd() throws Exception {
        BookReadActivity_ reader = listening();
        reader.findViewById(R.id.btn_timer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.st_20min).performClick();
        play(() -> image(reader, R.id.btn_timer) == R.drawable.ic_timer_active);
        reader.findViewById(R.id.btn_timer).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) timer.findViewById(R.id.st_checkbox_2)).isChecked());
        // The 20-minute option checks its box and counts down, so a few seconds in the remaining
        // time reads 19:5x.
        play(() -> ((TextView) timer.findViewById(R.id.st_text_2)).getText().toString().startsWith("19:5"));

        // twenty minutes pass
        Field elapsed = SleepTimer.class.getDeclaredField("elapsedSeconds");
        // Setting elapsedSeconds to 1200 (20 × 60) through reflection jumps the timer to its end
        // instead of waiting 20 minutes.
        elapsed.setAccessible(true);
        elapsed.setInt(SleepTimer.getInstance(), 1200);
        play(() -> image(reader, R.id.play_pause_btn) == R.drawable.ic_player_play);
        assertEquals(R.drawable.ic_timer_normal, image(reader, R.id.btn_timer));
        // Once paused by the timer, the time no longer moves: two more seconds leave it unchanged.
        String at = text(reader, R.id.time_start);
        pass(2000);
        assertEquals(at, text(reader, R.id.time_start));
    }

    @Test
    public void theAudioCatalogPlaysTheChosenChapter() {
        BookReadActivity_ reader = listening();
        reader.findViewById(R.id.audio_catalog).performClick();
        BookAudioCatalogActivity_ catalog = next(BookAudioCatalogActivity_.class);
        ListView chapters = (ListView) catalog.findViewById(android.R.id.list);
        play(() -> chapters.getAdapter() != null);
        // the two audio chapters, then text chapter 5 that no audio covers
        assertEquals(3, chapters.getAdapter().getCount());
        // Position 1 is the second audio chapter; choosing it finishes the catalog, and reopening
        // the reader makes chapter 2 play.
        chapters.performItemClick(null, 1, 1);
        assertTrue(catalog.isFinishing());
        reopen(reader);
        play(() -> "第二集 听海".equals(text(reader, R.id.subtitle)) && ReaderFlags.playing);
        assertEquals(2, AudioPlaybackService.currentChapter.getChapterId());
    }

    @Test
    public void backToReadingStopsTheAudioAndShowsThePageItReached() {
        BookReadActivity_ reader = listening();
        // Tapping the lyrics area switches back to reading: the audio player is released and the
        // page shows chapter 1, where playback was.
        reader.findViewById(R.id.coverLrcLayout).performClick();
        play(() -> audio == null && page(reader).getCurrentChapter() != null);
        assertEquals(1, page(reader).getCurrentChapter().getChapterId());
        pass(1000);
        assertEquals(View.GONE, reader.findViewById(R.id.book_player_controller).getVisibility());
    }

    @Test
    public void timerAtTheChapterEndStopsThereInsteadOfGoingOn() {
        BookReadActivity_ reader = listening();
        reader.findViewById(R.id.btn_timer).performClick();
        // The chapter-end timer is chosen and the 8000 ms of chapter 1 are played out. Playback
        // stops there, the subtitle stays on chapter 1, and retryCount stays 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.st_chapter).performClick();
        pass(8000);
        play(() -> image(reader, R.id.play_pause_btn) == R.drawable.ic_player_play);
        pass(2000);
        assertEquals("第一集 出山", text(reader, R.id.subtitle));
        assertEquals(0, AppConfig.retryCount);
        assertFalse(ReaderFlags.playing);
    }

    @Test
    public void tappingTheCheckedTwentyMinutesAgainTurnsTheTimerOff() {
        BookReadActivity_ reader = listening();
        reader.findViewById(R.id.btn_timer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.st_20min).performClick();
        play(() -> image(reader, R.id.btn_timer) == R.drawable.ic_timer_active);
        reader.findViewById(R.id.btn_timer).performClick();
        // A second tap on the checked 20-minute option turns the timer off, so its icon goes back
        // to normal.
        ShadowDialog.getLatestDialog().findViewById(R.id.st_20min).performClick();
        assertEquals(0, AppConfig.retryCount);
        pass(2000);
        assertEquals(R.drawable.ic_timer_normal, image(reader, R.id.btn_timer));
    }

    @Test
    public void theChapterAfterOneResumedAtItsSavedTimeStartsFromItsBeginning() {
        Book book = audioBook();
        // The saved place is chapter 1 at 5000 ms, so one second in shows 00:06. Two more seconds
        // reach the 8-second end, and chapter 2 then shows 00:01 after one second, not its saved
        // time.
        book.setListenAudioChapterId(1);
        book.setListenTime(5000);
        BookRepository.getInstance().saveBook(book);
        BookReadActivity_ reader = reader(book, 1, true);
        play(() -> ReaderFlags.playing);
        pass(1000);
        assertEquals("00:06", text(reader, R.id.time_start));
        pass(2000);
        play(() -> "第二集 听海".equals(text(reader, R.id.subtitle)));
        pass(1000);
        assertEquals("00:01", text(reader, R.id.time_start));
    }

    @Test
    public void theReaderReopenedForReadingAfterListeningShowsTheChapter() {
        BookReadActivity_ reader = listening();
        // The running reader is asked to open chapter 3 for reading (false), and reopen brings it
        // back with that request.
        BookReadActivity.startBookRead(reader, audioBook(), 3, false, "from_book_detail");
        reopen(reader);
        // the page showed chapter 1 under the player; chapter 3 takes its place
        play(() -> page(reader).getCurrentChapter().getChapterId() == 3);
    }
}
