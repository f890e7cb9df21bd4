/*
 * End-to-end reading tests that use the inherited reader helpers and the test server. A book can
 * be opened from the shelf, the detail page, a new intent or the download dialog. Page turns
 * across chapter ends are driven by taps and drags, and the saved chapter, offset, settings and
 * last-book record are checked after the reader closes or the settings reload. Other tests change
 * the font, theme, flip mode, brightness and typeface through the read menu, read cached chapters
 * while the chapter path fails, and report a failed chapter list to a download callback.
 */
package com.alnedex.hmreader.app.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookDetailActivity_;
import com.alnedex.hmreader.app.book.controller.BookReadActivity_;
import com.alnedex.hmreader.app.book.download.ChapterDownloadCallback;
import com.alnedex.hmreader.app.book.download.ChapterDownloader;
import com.alnedex.hmreader.app.book.download.ChapterFileCache;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.base.WelcomeActivity_;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.prefs.ReadListenRecord;
import com.alnedex.hmreader.common.prefs.ReadSettings;
import com.alnedex.hmreader.common.widget.BatteryView;
import com.alnedex.hmreader.common.widget.ReadMenuView;
import com.iflytek.lab.dialog.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookReadTest extends ReaderTest {

    @Test
    public void readsFromTheShelfTurnsPagesAcrossChaptersAndSavesProgress() {
        Book stored = book("1", "青石镇纪事", 3);
        stored.setVisibility(true);
        stored.setReadTextChapterId(2);
        BookRepository.getInstance().saveBook(stored);
        // The sticky broadcast with level 50 of 100 gives the battery view a non-zero level as
        // soon as it registers.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100));
        Robolectric.buildActivity(WelcomeActivity_.class).setup();
        MainActivity_ main = nextActivity(MainActivity_.class);
        ((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(0).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        GridView grid = (GridView) main.findViewById(R.id.book_grid);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);

        ActivityController<BookReadActivity_> controller = shown(shadowOf(main).getNextStartedActivity());
        BookReadActivity_ reader = controller.get();
        assertEquals(2, chapterId(reader));
        assertEquals("第二章 雨天的客人", text(reader, R.id.chapter_name));
        assertTrue(text(reader, R.id.timeText).matches("\\d\\d:\\d\\d"));
        assertTrue(((BatteryView) reader.findViewById(R.id.batteryView)).getLevel() > 0);
        // the chapters after it are fetched ahead into the local cache
        idleUntil(() -> ChapterFileCache.getInstance().isChapterCached("1", 3));

        tap(reader, 0.9f);
        idleUntil(() -> chapterId(reader) == 3);
        assertEquals("第三章 桥的故事", text(reader, R.id.chapter_name));
        tap(reader, 0.1f);
        assertEquals(2, chapterId(reader));
        // 261 of 372 words is 0.7016, which is shown to one decimal place as 70.2%.
        assertEquals("70.2%", text(reader, R.id.bottomText)); // (130 + 131) of 372 words
        tap(reader, 0.9f);
        // One more forward tap reaches the last page of chapter 2, which reads 100.0%.
        assertEquals("100.0%", text(reader, R.id.bottomText));
        // Two backward taps leave chapter 2. Chapter 1 may need loading, hence the wait.
        tap(reader, 0.1f);
        tap(reader, 0.1f);
        idleUntil(() -> chapterId(reader) == 1);
        assertEquals("第一章 旧书铺", text(reader, R.id.chapter_name));

        // The book is on the shelf, so back finishes without a dialog.
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        // After destroy, the repository holds chapter 1 as the reading chapter, and book 1 is the
        // last book.
        controller.pause().stop().destroy();
        assertEquals(1, BookRepository.getInstance().findBook("1").getReadTextChapterId());
        assertEquals("1", ReadListenRecord.getInstance().getLastBook().getBookId());
        Robolectric.buildActivity(WelcomeActivity_.class).setup();
        MainActivity_ again = nextActivity(MainActivity_.class);
        ((LinearLayout) again.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        Intent slot = shadowOf(again).getNextStartedActivity();
        assertEquals("1", ((Book) slot.getParcelableExtra("book")).getBookId());
        assertEquals(1, ((Book) slot.getParcelableExtra("book")).getReadTextChapterId());
        // The default is true, so false here means the extra was set to false explicitly.
        assertFalse(slot.getBooleanExtra("isListen", true));
    }

    @Test
    public void theDetailPagesReadButtonOpensTheSavedPage() {
        // At size 55, chapter 3 has several pages, so its last page has an index above 0.
        ReadSettings.setFontSize(55);
        Book stored = book("2", "星河渡口", 4);
        stored.setVisibility(true);
        stored.setReadTextChapterId(3);
        stored.setReadTextChapterOffset(98); // the chapter's last word
        BookRepository.getInstance().saveBook(stored);
        BookDetailActivity_ detail = bring(BookDetailActivity_.class, new Intent(app(), BookDetailActivity_.class).putExtra("bookId", "2")).get();
        idleUntil(() -> text(detail, R.id.book_name).equals("星河渡口"));
        click(detail.findViewById(R.id.readBook));
        BookReadActivity_ reader = shown(shadowOf(detail).getNextStartedActivity()).get();
        assertEquals(3, chapterId(reader));
        assertTrue(page(reader).getPageIndex() > 0);
        // The saved offset opens the last page of chapter 3.
        assertEquals(page(reader).getCurrentChapter().pageSize() - 1, page(reader).getPageIndex());
    }

    @Test
    public void leavingABookNotOnTheShelfOffersToAddIt() {
        // Book 2 is never saved, so leaving it raises the exit_confirm dialog. Its right button
        // puts the book on the shelf and finishes.
        BookReadActivity_ reader = open(book("2", "星河渡口", 4), 1).get();
        reader.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(reader.getString(R.string.exit_confirm), ((TextView) dialog.findViewById(com.iflytek.lab.R.id.message)).getText().toString());
        dialog.findViewById(com.iflytek.lab.R.id.rightBtn).performClick();
        assertTrue(BookRepository.getInstance().isVisible("2"));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void readMenuChangesFontThemeFlipModeBrightnessAndChapter() {
        BookReadActivity_ reader = open(book("1", "青石镇纪事", 3), 1).get();
        // A tap in the middle of the page opens the read menu.
        tap(reader, 0.5f);
        ReadMenuView menu = menu(reader);
        assertTrue(menu.isMenuVisible());
        click(menu.findViewById(R.id.chapter_panel));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.bottom_panel).getVisibility());

        int lines = page(reader).getCurrentPage().getLines().size();
        View bigger = menu.findViewById(R.id.font_increase);
        View smaller = menu.findViewById(R.id.font_decrease);
        // Pressing increase until it disables stops at 55, and pressing decrease until it disables
        // stops at 15.
        while (bigger.isEnabled()) {
            click(bigger);
        }
        assertEquals(55, ReadSettings.getFontSize());
        assertEquals("55", ((TextView) menu.findViewById(R.id.font_size)).getText().toString());
        assertTrue(page(reader).getCurrentChapter().pageSize() > 1);
        while (smaller.isEnabled()) {
            click(smaller);
        }
        assertEquals(15, ReadSettings.getFontSize());
        assertTrue(bigger.isEnabled());
        assertTrue(page(reader).getCurrentPage().getLines().size() < lines);

        ((GridView) menu.findViewById(R.id.theme_grid)).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yellow", ReadSettings.getTheme().getName());
        assertEquals(ReadSettings.getTheme().getTextColor(), ((TextView) reader.findViewById(R.id.chapter_name)).getCurrentTextColor());
        click(menu.findViewById(R.id.theme_panel));
        assertEquals("night", ReadSettings.getTheme().getName());
        assertEquals(ReadSettings.getTheme().getTextColor(), ((TextView) reader.findViewById(R.id.chapter_name)).getCurrentTextColor());
        click(menu.findViewById(R.id.theme_panel));
        assertEquals("yellow", ReadSettings.getTheme().getName());

        // The modes are clicked in the order 1, 2, 3, 0, so step i expects (i + 1) % 4. For i = 3
        // that is 4 % 4 = 0, which leaves mode 0 set.
        int[] modes = {R.id.flip_mode_1, R.id.flip_mode_2, R.id.flip_mode_3, R.id.flip_mode_0};
        for (int i = 0; i < modes.length; i++) {
            click(menu.findViewById(modes[i]));
            assertEquals((i + 1) % 4, ReadSettings.getFlipMode());
            assertEquals((i + 1) % 4, page(reader).getFlipMode());
            assertTrue(menu.findViewById(modes[i]).isSelected());
        }

        SeekBar brightness = (SeekBar) menu.findViewById(R.id.brightness_seek_bar);
        brightness.setProgress(30);
        // setProgress alone does not count as user input, so the listener is called with fromUser
        // true and then stop-tracking. Progress 30 gives a brightness of 0.3.
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 30, true);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertEquals(0.3f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(0.3f, ReadSettings.getBrightness(), 0.001f);

        // From chapter 1, next chapter goes to 2. Back on chapter 1, previous chapter is disabled.
        click(menu.findViewById(R.id.next_chapter));
        idleUntil(() -> chapterId(reader) == 2);
        assertEquals("第二章 雨天的客人", text(reader, R.id.chapter_name));
        tap(reader, 0.5f);
        assertTrue(menu.findViewById(R.id.prev_chapter).isEnabled());
        click(menu.findViewById(R.id.prev_chapter));
        idleUntil(() -> chapterId(reader) == 1);
        tap(reader, 0.5f);
        assertFalse(menu.findViewById(R.id.prev_chapter).isEnabled());

        // Reloading from preferences proves that each change was saved: 15, yellow, mode 0 and
        // 0.3.
        ReadSettings.load(app());
        assertEquals(15, ReadSettings.getFontSize());
        assertEquals("yellow", ReadSettings.getTheme().getName());
        assertEquals(0, ReadSettings.getFlipMode());
        assertEquals(0.3f, ReadSettings.getBrightness(), 0.001f);
    }

    @Test
    public void verticalFlipModeTurnsPagesAndOpensTheMenu() {
        BookReadActivity_ reader = open(book("1", "青石镇纪事", 3), 1).get();
        menuItem(reader, R.id.chapter_panel);
        // Mode 3 is the vertical flip mode. The two clicks on the menu view close the panel and
        // the menu.
        click(menu(reader).findViewById(R.id.flip_mode_3));
        click(menu(reader));
        click(menu(reader));
        assertFalse(menu(reader).isMenuVisible());
        assertEquals(3, page(reader).getFlipMode());

        // an upward drag turns on and a tap at the top turns back, across the chapter's end; the
        // first drag at the last page fetches the next chapter
        drag(reader, 0.5f, 0.8f, 0.4f);
        idleUntil(() -> chapterId(reader) == 2);
        // A drag that starts and ends at 0.1 acts as the tap at the top.
        drag(reader, 0.5f, 0.1f, 0.1f);
        assertEquals(1, chapterId(reader));
        drag(reader, 0.5f, 0.8f, 0.4f);
        assertEquals(2, chapterId(reader));
        // In vertical mode, a middle tap still opens the menu.
        tap(reader, 0.5f);
        assertTrue(menu(reader).isMenuVisible());
    }

    @Test
    public void chapterSeekBarJumpsWithinTheChapter() {
        // The largest font gives chapter 1 more than one page, so the seek bar has a page to jump
        // to.
        ReadSettings.setFontSize(55);
        BookReadActivity_ reader = open(book("1", "青石镇纪事", 3), 1).get();
        int last = page(reader).getCurrentChapter().pageSize() - 1;
        assertTrue(last > 0);
        tap(reader, 0.5f);
        SeekBar seek = (SeekBar) menu(reader).findViewById(R.id.chapter_seek_bar);
        // Progress 100 followed by stop-tracking jumps to the last page. The jump runs once the
        // main looper is idled.
        seek.setProgress(100);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(last, page(reader).getPageIndex());
    }

    @Test
    public void fontsComeFromTheServerDownloadAndDrawThePage() {
        BookReadActivity_ reader = open(book("1", "青石镇纪事", 3), 1).get();
        menuItem(reader, R.id.chapter_panel);
        // The chapter_title item opens the font sheet, which is the last fragment added.
        click(menu(reader).findViewById(R.id.chapter_title));
        reader.getSupportFragmentManager().executePendingTransactions();
        Fragment sheet = reader.getSupportFragmentManager().getFragments().get(reader.getSupportFragmentManager().getFragments().size() - 1);
        ListView fonts = (ListView) sheet.getView().findViewById(android.R.id.list);
        idleUntil(() -> fonts.getAdapter() != null);
        assertEquals(3, layout(fonts).getChildCount());
        View row = fonts.getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_list_select_icon).getVisibility());
        // The first click on row 1 shows download progress. Once the check box appears, a second
        // click applies the font, which needs a non-empty file and a typeface.
        row.findViewById(R.id.rl_list_root).performClick();
        assertEquals(View.VISIBLE, layout(fonts).getChildAt(1).findViewById(R.id.round_progress).getVisibility());
        idleUntil(() -> layout(fonts).getChildAt(1).findViewById(R.id.cb_list_select).getVisibility() == View.VISIBLE);
        fonts.getChildAt(1).findViewById(R.id.rl_list_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(ReadSettings.getSystemFontPath()).length() > 0);
        Typeface font = ReadSettings.getTextPaint().getTypeface();
        assertNotNull(font);

        // Row 0 clears the font path and typeface.
        layout(fonts).getChildAt(0).findViewById(R.id.rl_list_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ReadSettings.getSystemFontPath());
        assertNull(ReadSettings.getTextPaint().getTypeface());
    }

    /**
     * The list is laid out again on each call so that its rows reflect the current adapter state.
     */
    static ListView layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        return list;
    }

    @Test
    public void downloadedChaptersOpenWithoutTheNetwork() {
        // No active network is reported from here on.
        shadowOf((ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BookReadActivity_ reader = open(book("3", "山海听风录", 5), 1).get();
        assertFalse(ChapterFileCache.getInstance().isChapterCached("3", 2));
        menuItem(reader, R.id.download);
        reader.getSupportFragmentManager().executePendingTransactions();
        Fragment dialog = reader.getSupportFragmentManager().getFragments().get(reader.getSupportFragmentManager().getFragments().size() - 1);
        // Download next 50 caches the book's remaining chapters up to chapter 5 and puts the book
        // on the shelf.
        click(dialog.getView().findViewById(R.id.btn_download_next_50));
        idleUntil(() -> ChapterFileCache.getInstance().isChapterCached("3", 5));
        assertTrue(BookRepository.getInstance().isVisible("3"));

        // With the chapter path failing, chapter 2 can only come from the cache. The finally block
        // clears the failure.
        server.failPaths("app/book/chapter");
        try {
            menuItem(reader, R.id.next_chapter);
            idleUntil(() -> chapterId(reader) == 2);
            assertEquals("第二章 山顶", text(reader, R.id.chapter_name));
        } finally {
            server.failPaths();
        }
    }

    @Test
    public void aChapterListThatFailsEndsTheTextDownload() {
        // Only state changes are recorded. A failing chapter list must report exactly one state,
        // 1003.
        final List<Integer> states = new ArrayList<>();
        ChapterDownloadCallback listener = new ChapterDownloadCallback() {
            public void onDownloadStart() {}
            public void onProgress(String bookId, int total, int progress, int chapterId, int errorCode) {}
            public void onMessage(String message) {}
            public void onStateChanged(int state) { states.add(state); }
        };
        server.failPaths("app/book/chapterUrls");
        try {
            ChapterDownloader.getInstance().startDownload("3", 1, 50, listener);
            idleUntil(() -> !states.isEmpty());
        } finally {
            server.failPaths();
        }
        assertEquals(Arrays.asList(1003), states);
    }
}
