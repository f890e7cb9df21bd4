/*
 * Walks through the download manager screen: tab titles, the free-space label, the records list
 * and the in-progress list, pausing and resuming one row or all of them, opening a record's detail
 * to play or delete chapters, and the records tab following completions and deletions. Each test
 * queues book 3 from the player's sheet, opens the manager from the main screen, reads views from
 * the list adapters, and checks content-provider rows and files.
 */
package com.alnedex.hmreader.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadActivity_;
import com.alnedex.hmreader.app.mine.controller.DownloadManagerActivity_;
import com.alnedex.hmreader.app.mine.controller.DownloadedActivity_;
import com.alnedex.hmreader.common.dao.AudioDownloadRecordRepository;
import com.alnedex.hmreader.common.download.AudioDownloadContract;
import com.alnedex.hmreader.common.download.DownloadContract;
import com.alnedex.hmreader.common.widget.ImageTextView;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.widget.RoundProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class DownloadManagerTest extends DownloadAppTest {

    @Test
    public void managerListsRecordsAndRowsInProgressAndPausesOne() {
        Book book = book("3");
        // Chapter one is downloaded before chapter two is queued, so the manager shows one record
        // and one row in progress.
        options(book, 1).findViewById(R.id.btn_download_current_audio_chapter).performClick();
        runDownloads();
        options(book, 2).findViewById(R.id.btn_download_current_audio_chapter).performClick();

        DownloadManagerActivity_ manager = openManager(startApp());
        TabLayout tabs = (TabLayout) manager.findViewById(R.id.tabLayout);
        assertEquals("已下载", tabs.getTabAt(0).getText());
        assertEquals("正在下载", tabs.getTabAt(1).getText());
        // The label's figure follows from the free blocks registered before each test.
        assertTrue(((TextView) manager.findViewById(R.id.sdcard_available_capacity)).getText().toString().endsWith("剩余410 MB可用"));
        ListView records = list(manager, 0);
        assertEquals(1, records.getAdapter().getCount());
        View record = records.getAdapter().getView(0, null, records);
        assertEquals("山海听风录", ((TextView) record.findViewById(R.id.title_tv)).getText());
        assertEquals("已下载1个", ((TextView) record.findViewById(R.id.count_tv)).getText());

        ListView rows = list(manager, 1);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("第二集 听海", ((TextView) row.findViewById(R.id.title_view)).getText());
        RoundProgressBar ring = (RoundProgressBar) row.findViewById(R.id.progress_view);
        // Tapping the ring pauses the row, which sets its control to 1.
        ring.performClick();
        assertEquals(1, rows(DownloadContract.CONTENT_URI, "control=1"));
        idleUntil(() -> true);
        // The same row view is rebound after the idle pass so the ring picks up the new status.
        rows.getAdapter().getView(0, row, rows);
        assertEquals(RoundProgressBar.STATUS_PAUSE, ring.getStatus());

        // A second tap resumes the row, so the service can finish it.
        ring.performClick();
        runDownloads();
        // A finished row leaves the in-progress list and is counted in the book's record.
        idleUntil(() -> rows.getAdapter().getCount() == 0);
        record = records.getAdapter().getView(0, null, records);
        assertEquals("已下载2个", ((TextView) record.findViewById(R.id.count_tv)).getText());
    }

    @Test
    public void recordDetailPlaysAChapterAndDeletesSelectedOnes() {
        queueBook3();
        runDownloads();
        File first = new File(app().getExternalFilesDir(""), "book/3/audio/1.mp3");
        assertTrue(first.exists());

        ListView records = list(openManager(startApp()), 0);
        // Tapping the record opens its detail screen.
        shadowOf(records).performItemClick(0);
        DownloadedActivity_ detail = nextActivity(DownloadedActivity_.class);
        idleUntil(() -> true);
        assertEquals("山海听风录", ((TextView) detail.findViewById(R.id.action_bar_title)).getText());
        Fragment fragment = detail.getSupportFragmentManager().findFragmentById(R.id.container);
        ListView chapters = (ListView) fragment.getView().findViewById(android.R.id.list);
        idleUntil(() -> chapters.getAdapter() != null);
        assertEquals(2, chapters.getAdapter().getCount());
        // Position 1 holds chapter one.
        View row = chapters.getAdapter().getView(1, null, chapters);
        assertEquals("第一集 出山", ((TextView) row.findViewById(R.id.title)).getText());
        row.performClick();
        // Tapping the row starts the reading screen with the chapter passed as the audioChapter
        // extra.
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookReadActivity_.class.getName(), play.getComponent().getClassName());
        assertEquals(1, ((AudioChapter) play.getParcelableExtra("audioChapter")).getChapterId());

        // In edit mode, a tap on a row selects it instead of playing it.
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        row = chapters.getAdapter().getView(1, null, chapters);
        row.performClick();
        TextView count = (TextView) fragment.getView().findViewById(R.id.download_selection_count);
        assertEquals("删除(1)", count.getText());
        count.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog's left button carries out the deletion.
        confirm.findViewById(com.iflytek.lab.R.id.leftBtn).performClick();
        // Deletion is asynchronous, so the test waits for both the file and the list row to go.
        idleUntil(() -> !first.exists() && chapters.getAdapter().getCount() == 1);
        assertEquals(1, rows(AudioDownloadContract.CONTENT_URI, null));
    }

    @Test
    public void pauseAllThenStartAll() {
        queueBook3();
        DownloadManagerActivity_ manager = openManager(startApp());
        ListView rows = list(manager, 1);
        ImageTextView all = (ImageTextView) manager.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.btn_action);
        // The same button toggles every row: the first click pauses both.
        all.performClick();
        assertEquals(2, rows(DownloadContract.CONTENT_URI, "control=1"));
        idleUntil(() -> true);
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals(RoundProgressBar.STATUS_PAUSE, ((RoundProgressBar) row.findViewById(R.id.progress_view)).getStatus());

        // The second click resumes both.
        all.performClick();
        assertEquals(2, rows(DownloadContract.CONTENT_URI, "control=0"));
        runDownloads();
        idleUntil(() -> rows.getAdapter().getCount() == 0);
        assertEquals(2, rows(AudioDownloadContract.CONTENT_URI, null));
    }

    @Test
    public void recordsTabFollowsCompletedAndDeletedRecords() {
        queueBook3();
        DownloadManagerActivity_ manager = openManager(startApp());
        ListView records = list(manager, 0);
        // The empty view shows while no record exists yet.
        View empty = manager.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.empty_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        runDownloads();
        // The adapter can still be null until the first load has run.
        idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());

        // Deletes the whole record; the confirm dialog's left button carries it out.
        records.getAdapter().getView(0, null, records).findViewById(R.id.delete_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(com.iflytek.lab.R.id.leftBtn).performClick();
        File audio = new File(app().getExternalFilesDir(""), "book/3/audio");
        // Waits until the book's audio directory has no files left.
        idleUntil(() -> audio.list().length == 0);
        assertEquals(0, records.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, rows(AudioDownloadContract.CONTENT_URI, null));
        // The record itself is gone, not just hidden.
        assertEquals(null, AudioDownloadRecordRepository.getInstance().findRecord("3", "book"));
    }
}
