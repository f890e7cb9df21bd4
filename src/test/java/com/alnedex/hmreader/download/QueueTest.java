package com.alnedex.hmreader.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.AudioDownloadFragment;
import com.alnedex.hmreader.common.dao.AudioChapterRepository;
import com.alnedex.hmreader.common.dao.AudioDownloadRecordRepository;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.download.DownloadContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QueueTest extends DownloadAppTest {

    @Test
    public void playerOptionsQueueTheNextChapters() {
        Book book = book("3");
        View sheet = options(book, 1);
        assertEquals("剩余可用空间：410 MB", ((TextView) sheet.findViewById(R.id.text_available_space)).getText().toString());
        assertTrue(sheet.findViewById(R.id.btn_download_next_10_audio_chapters).isEnabled());
        sheet.findViewById(R.id.btn_download_next_10_audio_chapters).performClick();
        idleUntil(() -> rows(DownloadContract.CONTENT_URI, null) == 1);
        assertEquals(1, rows(DownloadContract.CONTENT_URI, "uri LIKE ?", "%/book/3/audio/2.mp3"));
        assertEquals(2, AudioChapterRepository.getInstance().countByBookId("3"));
        assertEquals("山海听风录", AudioDownloadRecordRepository.getInstance().findRecord("3", "book").getOuterTitle());
        assertTrue(BookRepository.getInstance().isVisible("3"));
    }
}
