/*
 * Robolectric tests of queueing audio downloads from two places: the player's options sheet for a
 * book and the action sheet of an article. Each test taps a sheet button, then checks what it
 * caused: rows in the download provider at DownloadContract.CONTENT_URI, the latest toast, and the
 * repositories that store chapters, download records, books and articles. One test lowers the free
 * space with freeSpace first, so its buttons are judged against that figure.
 */
package com.alnedex.hmreader.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioDownloadRecord;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.dao.ArticleRepository;
import com.alnedex.hmreader.common.dao.AudioChapterRepository;
import com.alnedex.hmreader.common.dao.AudioDownloadRecordRepository;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.download.DownloadContract;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QueueTest extends DownloadAppTest {

    @Test
    public void playerOptionsQueueTheNextChapters() {
        Book book = book("3");
        // The sheet opens on chapter 1, and the book has two audio chapters (see countByBookId
        // below). So "next 10" can only cover chapter 2, which gives one provider row and the
        // count of 1 in the toast.
        View sheet = options(book, 1);
        assertEquals("剩余可用空间：410 MB", ((TextView) sheet.findViewById(R.id.text_available_space)).getText().toString());
        assertTrue(sheet.findViewById(R.id.btn_download_next_10_audio_chapters).isEnabled());
        sheet.findViewById(R.id.btn_download_next_10_audio_chapters).performClick();
        // The row is written after the click returns, so the test waits for it before matching its
        // uri against chapter 2's file.
        idleUntil(() -> rows(DownloadContract.CONTENT_URI, null) == 1);
        assertEquals(1, rows(DownloadContract.CONTENT_URI, "uri LIKE ?", "%/book/3/audio/2.mp3"));
        assertEquals("已加入下载队列，共1章", ShadowToast.getTextOfLatestToast());
        // Queueing has side effects beyond the provider row: the book's audio chapters are stored,
        // a download record carries the book's outer title, and the book is marked visible.
        assertEquals(2, AudioChapterRepository.getInstance().countByBookId("3"));
        assertEquals("山海听风录", AudioDownloadRecordRepository.getInstance().findRecord("3", "book").getOuterTitle());
        assertTrue(BookRepository.getInstance().isVisible("3"));
    }

    @Test
    public void optionsThatDoNotFitTheFreeSpaceAreDisabled() {
        freeSpace(5);
        // With free space set to 5, the sheet disables the options whose size is over that amount,
        // while the current chapter's image stays visible.
        View sheet = options(book("3"), 1);
        assertFalse(sheet.findViewById(R.id.btn_download_current_audio_chapter).isEnabled());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.current_chapter_image).getVisibility());
        assertFalse(sheet.findViewById(R.id.btn_download_rest_audio_chapters).isEnabled());
    }

    @Test
    public void chapterQueuedOrDownloadedIsNotQueuedAgain() {
        Book book = book("3");
        options(book, 2).findViewById(R.id.btn_download_current_audio_chapter).performClick();
        assertEquals("已加入下载队列，共1章", ShadowToast.getTextOfLatestToast());
        // A second tap on the same chapter yields the in-progress toast and adds no row, so the
        // count stays at 1.
        options(book, 2).findViewById(R.id.btn_download_current_audio_chapter).performClick();
        assertEquals("本章正在下载", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(DownloadContract.CONTENT_URI, null));

        // Once the queued download has run, the chapter counts as downloaded: its button is
        // disabled and the image next to it shows.
        runDownloads();
        View sheet = options(book, 2);
        assertFalse(sheet.findViewById(R.id.btn_download_current_audio_chapter).isEnabled());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.current_chapter_image).getVisibility());
    }

    @Test
    public void articleActionSheetQueuesTheArticleAudio() {
        queueArticle1(startApp());
        // The row is tied to the article through outer_item_id, and its uri points at that
        // article's single audio file.
        assertEquals(1, rows(DownloadContract.CONTENT_URI, "outer_item_id='1' AND uri LIKE ?", "%/article/1/audio.mp3"));
        assertEquals("已添加1个音频到下载队列", ShadowToast.getTextOfLatestToast());
        // The article's record is filed under the author: its outer type is "author" and its outer
        // title is the author's name. The article itself is also saved in ArticleRepository.
        AudioDownloadRecord record = AudioDownloadRecordRepository.getInstance().getRecords(false).get(0);
        assertEquals("author", record.getOuterType());
        assertEquals("林远", record.getOuterTitle());
        assertEquals("1", ArticleRepository.getInstance().findByArticleId("1").getArticleId());
    }
}
