/*
 * Tests of the reader's menus against the test server. They cover the page menu's bookmark toggle,
 * detail, error report, share and copy-link items, the error report form and its failure draft,
 * the catalog and bookmark screens that reopen the reader at a chapter or page, and the book list
 * shown when the reader gets no book. Started activities are fetched with
 * shadowOf(...).getNextStartedActivity(), which consumes each intent in order, and are brought up
 * with the inherited bring. The static helpers open a fresh page menu per call and lay out lists
 * so that their rows exist.
 */
package com.alnedex.hmreader.app.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookDetailActivity_;
import com.alnedex.hmreader.app.book.controller.BookReadActivity_;
import com.alnedex.hmreader.app.book.controller.ErrorCorrectionActivity_;
import com.alnedex.hmreader.app.book.controller.ShareMenuFragment;
import com.alnedex.hmreader.app.book.controller.TextCatalogAndBookmarkActivity_;
import com.alnedex.hmreader.app.book.download.ChapterFileCache;
import com.alnedex.hmreader.app.book.remote.BookmarkManager;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.prefs.ReadSettings;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

public class BookMenusTest extends ReaderTest {

    /** The more item of the read menu opens the page menu. */
    static ShareMenuFragment pageMenu(BookReadActivity_ reader) {
        // Pending transactions are executed so the menu fragment is attached before the scan. The
        // first added ShareMenuFragment is returned, and an AssertionError is thrown if none is
        // found.
        menuItem(reader, R.id.more_menu);
        reader.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : reader.getSupportFragmentManager().getFragments()) {
            // Requiring isAdded skips any listed instance that is not currently added.
            if (fragment instanceof ShareMenuFragment && fragment.isAdded()) {
                return (ShareMenuFragment) fragment;
            }
        }
        throw new AssertionError("no page menu");
    }

    static void pageMenuItem(BookReadActivity_ reader, int id) {
        // Each call goes through pageMenu again, so every item is clicked in a newly opened menu.
        click(pageMenu(reader).getView().findViewById(id));
    }

    /**
     * A ListView creates its row views only during layout, so without this 320 by 480 pass
     * getChildAt would find nothing.
     */
    static ListView list(Fragment fragment) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        return list;
    }

    @Test
    public void pageMenuBookmarksOpensDetailReportsSharesAndCopiesTheLink() {
        startApp();
        // The second argument picks the chapter, so the reader opens chapter 1 of book 1.
        BookReadActivity_ reader = open(book("1", "青石镇纪事", 3), 1).get();
        pageMenuItem(reader, R.id.bookmarkButton);
        assertEquals(1, new BookmarkManager().queryBookmarks("1").size());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.bookmarkImgView).getVisibility());
        assertEquals(reader.getString(R.string.add_bookmark_success), ShadowToast.getTextOfLatestToast());
        pageMenuItem(reader, R.id.bookmarkButton);
        assertTrue(new BookmarkManager().queryBookmarks("1").isEmpty());
        assertEquals(View.GONE, reader.findViewById(R.id.bookmarkImgView).getVisibility());

        // Each item below starts one activity, and the following getNextStartedActivity call takes
        // that intent.
        pageMenuItem(reader, R.id.bookDetailButton);
        Intent detail = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("bookId"));

        pageMenuItem(reader, R.id.errorReport);
        Intent report = shadowOf(reader).getNextStartedActivity();
        assertEquals(ErrorCorrectionActivity_.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("contentId"));
        assertEquals("1", report.getStringExtra("chapterId"));
        assertEquals("第一章 旧书铺", report.getStringExtra("chapterName"));

        // Button three shares to QQ with the book title, and button six copies shareLink("book",
        // "1") and shows msg_copyed.
        pageMenuItem(reader, R.id.shareChannelThreeButton);
        assertEquals("青石镇纪事", ShareSDK.getPlatform(QQ.NAME).getLastShareParams().getTitle());

        pageMenuItem(reader, R.id.shareChannelSixButton);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shareLink("book", "1"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(reader.getString(R.string.msg_copyed), ShadowToast.getTextOfLatestToast());
    }

    /** The page menu's report item opens the form; its error types come from the server. */
    static ErrorCorrectionActivity_ reportForm(BookReadActivity_ reader) {
        pageMenuItem(reader, R.id.errorReport);
        ErrorCorrectionActivity_ form = bring(ErrorCorrectionActivity_.class, shadowOf(reader).getNextStartedActivity()).get();
        // The error types arrive from the server asynchronously, so the test waits for the adapter
        // before laying out the rows.
        idleUntil(() -> ((ListView) form.findViewById(android.R.id.list)).getAdapter() != null);
        ListView types = (ListView) form.findViewById(android.R.id.list);
        types.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 320, 480);
        return form;
    }

    @Test
    public void errorReportSendsTypeContactAndTextAndTheReaderTellsTheOutcome() {
        BookReadActivity_ reader = open(book("1", "青石镇纪事", 3), 2).get();
        ErrorCorrectionActivity_ form = reportForm(reader);
        ListView types = (ListView) form.findViewById(android.R.id.list);
        assertEquals(3, types.getAdapter().getCount());
        assertEquals("内容缺失或重复", ((TextView) types.getChildAt(1).findViewById(R.id.text_error_type)).getText().toString());
        View submit = form.findViewById(R.id.button_submit);
        // Submit stays disabled until an error type is picked.
        assertFalse(submit.isEnabled());
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertTrue(submit.isEnabled());
        // Each repeat is 8 characters, so 26 repeats make 208. The field keeps the first 200, and
        // the counter reads 200/200.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 26; i++) {
            longText.append("第二段有错别字。");
        }
        EditText content = (EditText) form.findViewById(R.id.edit_content);
        content.setText(longText);
        assertEquals(200, content.getText().length());
        assertEquals("200/200", ((TextView) form.findViewById(R.id.text_count)).getText().toString());
        String text = longText.substring(0, 200);

        // Submissions to app/error/submit now fail with code 1001 and this message. The form
        // closes at once and the reader later toasts the server's message. The finally block
        // clears the failure even if an assertion fails.
        server.failWithCode("1001", "纠错提交失败", "app/error/submit");
        try {
            click(submit);
            assertTrue(form.isFinishing());
            idleUntil(() -> "纠错提交失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.failWithCode(null, null);
        }

        // the text of a report that failed is offered again
        ErrorCorrectionActivity_ again = reportForm(reader);
        assertEquals(text, ((EditText) again.findViewById(R.id.edit_content)).getText().toString());
        ListView list = (ListView) again.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ((EditText) again.findViewById(R.id.edit_description)).setText("13800001111");
        click(again.findViewById(R.id.button_submit));
        // The server keeps one parameter map per received report.
        idleUntil(() -> server.errorReports().size() == 1);
        Map<String, String> sent = server.errorReports().get(0);
        assertEquals("13800001111", sent.get("contactWay"));
        assertEquals("1", sent.get("contentId"));
        assertEquals("2", sent.get("chapterId"));
        assertEquals("第二章 雨天的客人", sent.get("chapterName"));
        // Picking row position 1 sends errTypeId 2.
        assertEquals("2", sent.get("errTypeId"));
        assertEquals(text, sent.get("content"));
        // A successful report is announced with the string book_check_update_no_update.
        idleUntil(() -> reader.getString(R.string.book_check_update_no_update).equals(ShadowToast.getTextOfLatestToast()));
        // After success the kept text is dropped, so a new form opens empty.
        assertEquals("", ((EditText) reportForm(reader).findViewById(R.id.edit_content)).getText().toString());
    }

    @Test
    public void catalogOpensAChapterAndBookmarksOpenTheirPage() {
        // The largest font size spreads chapter 2 over several pages.
        ReadSettings.setFontSize(55);
        Book stored = book("1", "青石镇纪事", 3);
        stored.setVisibility(true);
        stored.setReadTextChapterId(2);
        BookRepository.getInstance().saveBook(stored);
        // With 0 as the chapter, the reader lands on the stored chapter 2.
        ActivityController<BookReadActivity_> controller = open(stored, 0);
        BookReadActivity_ reader = controller.get();
        assertEquals(2, chapterId(reader));
        // The prefetch of chapter 3 must finish before the later page turns.
        idleUntil(() -> ChapterFileCache.getInstance().isChapterCached("1", 3));
        // A tap at 0.9 of the width turns forward, and a tap at 0.1 turns back.
        tap(reader, 0.9f);
        assertEquals(1, page(reader).getPageIndex());
        pageMenuItem(reader, R.id.bookmarkButton);
        // Forward taps continue until chapter 2 is left. The following back tap returns to chapter
        // 2.
        while (chapterId(reader) == 2) {
            tap(reader, 0.9f);
        }
        idleUntil(() -> chapterId(reader) == 3);
        tap(reader, 0.1f);
        assertEquals(2, chapterId(reader));
        controller.pause();

        // The item with id brightness_panel starts the catalog activity.
        menuItem(reader, R.id.brightness_panel);
        Intent catalogIntent = shadowOf(reader).getNextStartedActivity();
        TextCatalogAndBookmarkActivity_ catalog = bring(TextCatalogAndBookmarkActivity_.class, catalogIntent).get();
        ViewPager pager = (ViewPager) catalog.findViewById(R.id.view_pager);
        Fragment chapters = catalog.getSupportFragmentManager().getFragments().get(0);
        idleUntil(() -> ((ListView) chapters.getView().findViewById(android.R.id.list)).getAdapter() != null);
        ListView chapterList = list(chapters);
        assertEquals(3, chapterList.getAdapter().getCount());
        int plain = ((TextView) chapterList.getChildAt(0).findViewById(android.R.id.text1)).getCurrentTextColor();
        int read = ((TextView) chapterList.getChildAt(1).findViewById(android.R.id.text1)).getCurrentTextColor();
        int stored3 = ((TextView) chapterList.getChildAt(2).findViewById(android.R.id.text1)).getCurrentTextColor();
        assertEquals("第三章 桥的故事", ((TextView) chapterList.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
        // The rows for chapters 1, 2 and 3 must each be drawn in a different colour.
        assertTrue(plain != read && plain != stored3 && read != stored3);
        // Picking chapter 3 reopens the reader at page 0 of that chapter. The from extra marks
        // that the choice came from the catalog.
        chapterList.performItemClick(chapterList.getChildAt(2), 2, 2);
        Intent chapterIntent = shadowOf(catalog).getNextStartedActivity();
        assertEquals("from_book_text_catalog", chapterIntent.getStringExtra("from"));
        controller.newIntent(chapterIntent).resume();
        idleUntil(() -> chapterId(reader) == 3);
        assertEquals(0, page(reader).getPageIndex());
        controller.pause();

        pager.setCurrentItem(1);
        catalog.getSupportFragmentManager().executePendingTransactions();
        Fragment bookmarks = catalog.getSupportFragmentManager().getFragments().get(1);
        ListView bookmarkList = list(bookmarks);
        // The only bookmark is the one set on page 1 of chapter 2.
        assertEquals(1, bookmarkList.getAdapter().getCount());
        View row = bookmarkList.getChildAt(0);
        assertEquals("第二章 雨天的客人", ((TextView) row.findViewById(R.id.chapterText)).getText().toString());
        // The date must look like yyyy-MM-dd HH:mm, and the progress must be a two-digit
        // percentage from 10% to 99%.
        assertTrue(((TextView) row.findViewById(R.id.dateText)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(((TextView) row.findViewById(R.id.progressText)).getText().toString().matches("[1-9]\\d%"));
        // Opening the bookmark returns to chapter 2, page 1, with the bookmark icon showing.
        bookmarkList.performItemClick(row, 0, 0);
        controller.newIntent(shadowOf(catalog).getNextStartedActivity()).resume();
        idleUntil(() -> chapterId(reader) == 2);
        assertEquals(1, page(reader).getPageIndex());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.bookmarkImgView).getVisibility());
    }

    @Test
    public void withNoBookTheReaderListsBooksAndATapOpensOne() {
        // as the main screen's last-book slot opens it when nothing was read or heard yet
        Intent intent = new Intent(app(), BookReadActivity_.class);
        // The cast to Book selects the Parcelable overload of putExtra for the null value.
        intent.putExtra("book", (Book) null);
        intent.putExtra("isListen", true);
        intent.putExtra("from", "from_shortcut");
        BookReadActivity_ reader = bring(BookReadActivity_.class, intent).get();
        reader.getSupportFragmentManager().executePendingTransactions();
        ListView books = (ListView) reader.findViewById(R.id.book_list);
        idleUntil(() -> books.getAdapter() != null);
        // The book list is requested as page 1 with 10 items.
        assertEquals("10", server.lastParams("app/books").get("pageSize"));
        assertEquals("1", server.lastParams("app/books").get("pageNum"));
        // Laying the list out creates its rows so that row 1 can be read and clicked.
        books.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        books.layout(0, 0, 320, 480);
        assertEquals("星河渡口", ((TextView) books.getChildAt(1).findViewById(R.id.tv_book_name)).getText().toString());
        books.performItemClick(books.getChildAt(1), 1, 1);
        Intent open = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookReadActivity_.class.getName(), open.getComponent().getClassName());
        // Row 1 starts a new reader for book 2.
        assertEquals("2", ((Book) open.getParcelableExtra("book")).getBookId());
    }
}
