/*
 * Drives DownloadService against the stub server that the base test provides. A queued chapter is
 * written under the external files directory and moves from the DownloadContract queue to
 * AudioDownloadContract. A failed row is retried once its alarm fires, a resumed row appends to
 * its partial file, and a server error leaves the row failed. Each test queues through
 * DownloadHelper.downloadChapter and checks files and content-provider row counts.
 */
package com.alnedex.hmreader.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.common.dao.AudioDownloadRecordRepository;
import com.alnedex.hmreader.common.download.AudioDownloadContract;
import com.alnedex.hmreader.common.download.DownloadContract;
import com.alnedex.hmreader.common.download.DownloadService;
import com.alnedex.hmreader.common.layout.DownloadHelper;
import com.alnedex.hmreader.common.storage.AudioFileManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hmstub.StubServer;

public class DownloadEngineTest extends DownloadAppTest {

    @Test
    public void serviceFetchesQueuedChapterIntoFilesAndMovesIt() {
        // Collects the url extra of every local completion broadcast.
        final List<String> completed = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.add(intent.getStringExtra("url"));
            }
        }, new IntentFilter("com.alnedex.hmreader.ACTION_DOWNLOAD_COMPLETE"));
        AudioChapter chapter = chapter("3", 2);
        DownloadHelper.downloadChapter(book("3"), chapter, null);
        // While the chapter is only queued, the book's record exists but is hidden.
        assertFalse(AudioDownloadRecordRepository.getInstance().findRecord("3", "book").getVisibility());

        runDownloads();

        File file = new File(app().getExternalFilesDir(""), "book/3/audio/2.mp3");
        // 31968 bytes is the size of the file served for this chapter.
        assertEquals(31968, file.length());
        assertEquals(0, rows(DownloadContract.CONTENT_URI, null));
        // The file path is passed as a selection argument and is matched against the _data column.
        assertEquals(1, rows(AudioDownloadContract.CONTENT_URI, "outer_item_id=2 AND total_bytes=31968 AND _data=?", file.getPath()));
        assertTrue(AudioDownloadRecordRepository.getInstance().findRecord("3", "book").getVisibility());
        assertEquals(1, completed.size());
        assertTrue(completed.get(0).endsWith("/oss/book/3/audio/2.mp3"));
        assertTrue(AudioFileManager.getInstance().isChapterAudioDownloaded(chapter));
    }

    @Test
    public void failedRowIsRetriedAfterItsDelay() throws Exception {
        DownloadHelper.downloadChapter(book("3"), chapter("3", 1), null);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // With the server stopped, the first attempt fails; the finally block restarts the server
        // on port 18080 even if the wait throws.
        server.stop();
        try {
            ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
            // The service schedules an alarm after the failure, and the test waits for it before
            // letting the service go.
            idleUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
            service.destroy();
        } finally {
            server = StubServer.start(18080);
        }
        assertEquals(1, rows(DownloadContract.CONTENT_URI, "status=193 AND numfailed=1"));
        // A minute later the alarm that the service left wakes it up again.
        ContentValues values = new ContentValues();
        // Backdates last_modified on every row by 60 seconds, so the retry delay counts as passed
        // when the alarm fires.
        values.put("last_modified", System.currentTimeMillis() - 60000);
        app().getContentResolver().update(DownloadContract.CONTENT_URI, values, null, null);
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        idleUntil(() -> true);
        // Firing the alarm leads to a start of DownloadService.
        assertEquals(DownloadService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        runDownloads();
        assertEquals(1, rows(AudioDownloadContract.CONTENT_URI, "outer_item_id=1"));
    }

    @Test
    public void resumedRowContinuesItsPartialFile() throws Exception {
        DownloadHelper.downloadChapter(book("3"), chapter("3", 1), null);
        ContentValues values = new ContentValues();
        // The row is paused while the partial file is put in place.
        values.put("control", 1);
        app().getContentResolver().update(DownloadContract.CONTENT_URI, values, null, null);
        // What a transfer paused after 1000 bytes leaves behind.
        File file = new File(app().getExternalFilesDir(""), "book/3/audio/1.mp3");
        byte[] part = new byte[1000];
        Arrays.fill(part, (byte) 'x');
        Files.write(file.toPath(), part);
        // The put calls replace earlier values, so control goes back to 0 and the row is resumed
        // with 1000 bytes already counted.
        values.put("status", 193);
        values.put("current_bytes", 1000);
        values.put("control", 0);
        app().getContentResolver().update(DownloadContract.CONTENT_URI, values, null, null);

        runDownloads();
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(31968, bytes.length);
        // Byte 999 is the last of the kept bytes and is still 'x', so the transfer appended to the
        // file instead of rewriting it.
        assertEquals('x', bytes[999]);
        // Byte 1008 lies in the part fetched after the kept 1000 bytes.
        assertEquals((byte) 0xFF, bytes[1008]);
    }

    @Test
    public void serverErrorLeavesTheRowFailed() {
        // Requests under this path fail; failPaths with no arguments in the finally block lifts
        // that for later tests.
        server.failPaths("oss/book/3/audio");
        try {
            DownloadHelper.downloadChapter(book("3"), chapter("3", 1), null);
            runDownloads();
        } finally {
            server.failPaths();
        }
        assertEquals(1, rows(DownloadContract.CONTENT_URI, "status=500"));
        assertFalse(new File(app().getExternalFilesDir(""), "book/3/audio/1.mp3").exists());
        // The book's record stays hidden because nothing finished.
        assertFalse(AudioDownloadRecordRepository.getInstance().findRecord("3", "book").getVisibility());
    }
}
