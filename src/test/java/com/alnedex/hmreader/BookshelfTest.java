/*
 * Robolectric tests of the bookshelf tab, with books written straight into BookRepository before
 * the shelf is opened. openShelf selects tab 0 and waits until the grid's adapter holds the given
 * number of cells. That count is one more than the visible books: hidden books are left out and a
 * final cell remains even when the shelf is empty. The layout helper gives the grid a fixed size
 * so its child views exist for getChildAt. The tests cover ordering and opening books, edit mode
 * with local and server deletion, and update marks and progress synchronised with the test server.
 */
package com.alnedex.hmreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadActivity_;
import com.alnedex.hmreader.app.mine.data.UserManager;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.iflytek.lab.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class BookshelfTest extends AppTest {

    private MainActivity_ main;
    private LinearLayout tabs;

    @Before
    public void start() {
        main = startApp();
        tabs = (LinearLayout) main.findViewById(R.id.tab_layout);
        // the book store outlives a test within this class
        BookRepository.getInstance().deleteBooks(BookRepository.getInstance().getVisibleBooks());
    }

    /**
     * Also used by BookDetailTest; each book is finished (完结) and visible unless the caller
     * changes it.
     */
    static Book book(String id, String name, int readType, long readTime) {
        Book book = new Book();
        book.setBookId(id);
        book.setName(name);
        book.setSerialStatus("完结");
        book.setReadType(readType);
        book.setLastReadTime(readTime);
        book.setVisibility(true);
        return book;
    }

    private GridView openShelf(int cells) {
        tabs.getChildAt(0).performClick();
        // The shelf fragment is attached through a transaction, so it is run before the grid is
        // looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        GridView grid = (GridView) main.findViewById(R.id.book_grid);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == cells);
        return layout(grid);
    }

    private static GridView layout(GridView grid) {
        // An exact 1080 × 1920 measure and layout makes the grid create its cell views; without it
        // getChildAt returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /**
     * A cell counts as checked only when its checkbox is both shown and ticked.
     */
    private static boolean checked(GridView grid, int position) {
        CheckBox box = (CheckBox) grid.getChildAt(position).findViewById(R.id.edit_checkbox);
        return box.getVisibility() == View.VISIBLE && box.isChecked();
    }

    @Test
    public void shelfShowsStoredBooksRecentFirstAndOpensThem() throws Exception {
        Book audio = book("3", "山海听风录", Book.BOOK_READ_TYPE_AUDIO, 100);
        Book updated = book("1", "青石镇纪事", Book.BOOK_READ_TYPE_READ, 200);
        updated.setUpdateStatus(true);
        Book hidden = book("2", "星河渡口", Book.BOOK_READ_TYPE_READ, 300);
        hidden.setVisibility(false);
        BookRepository.getInstance().saveBook(audio);
        BookRepository.getInstance().saveBook(updated);
        BookRepository.getInstance().saveBook(hidden);

        // Two visible books plus the final cell make 3. Order is by last read time, so 200 (book
        // 1) comes before 100 (book 3), and the hidden book with 300 is left out.
        GridView grid = openShelf(3);
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        assertEquals("青石镇纪事", ((TextView) first.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.book_update_icon).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.book_audio_icon).getVisibility());
        assertEquals("山海听风录", ((TextView) second.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.book_audio_icon).getVisibility());
        // The update icon on a cell without an update is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.book_update_icon).getVisibility());

        grid.performItemClick(second, 1, 1);
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(BookReadActivity_.class.getName(), read.getComponent().getClassName());
        assertEquals("3", ((Book) read.getParcelableExtra("book")).getBookId());
        // An audio book opens the reader in listening mode, tagged as coming from the shelf.
        assertTrue(read.getBooleanExtra("isListen", false));
        assertEquals("from_bookshelf", read.getStringExtra("from"));

        // Read again elsewhere: the reader's broadcast brings that book to the front.
        audio.setLastReadTime(300);
        BookRepository.getInstance().updateBook(audio);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.iflytek.ggread.action_REFRESH_SHELF"));
        // After the stored read time rises to 300 and the refresh broadcast arrives, book 3 is at
        // position 0.
        idleUntil(() -> "3".equals(((Book) grid.getAdapter().getItem(0)).getBookId()));

        // The last cell brings the running main screen to the home tab.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), home.getComponent().getClassName());
        // The main screen is single-task, so the test delivers onNewIntent itself; the second tab
        // then becomes selected.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app().getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, home));
        assertTrue(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void editModeSelectsAndDeletesBooksHereAndOnTheServer() throws Exception {
        BookRepository.getInstance().saveBook(book("1", "青石镇纪事", Book.BOOK_READ_TYPE_READ, 200));
        BookRepository.getInstance().saveBook(book("3", "山海听风录", Book.BOOK_READ_TYPE_AUDIO, 100));
        // A chapter file for book 1, used to check that deleting the book also removes its
        // downloaded content.
        File chapter = new File(app().getExternalFilesDir(""), "book/1/chapter/1.html");
        chapter.getParentFile().mkdirs();
        chapter.createNewFile();
        GridView grid = openShelf(3);
        TextView count = (TextView) main.findViewById(R.id.deleteBookBtn);

        // The long press is sent through the listener; the grid is laid out again so the cells
        // rebind with their checkboxes.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        layout(grid);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cancle).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.delete_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.search).getVisibility());
        // Tapping a cell in edit mode selects it, and the delete label shows the count.
        grid.getChildAt(0).performClick();
        assertTrue(checked(grid, 0));
        assertFalse(checked(grid, 1));
        assertEquals("删除(1)", count.getText().toString());

        main.findViewById(R.id.cancle).performClick();
        layout(grid);
        assertEquals(View.GONE, main.findViewById(R.id.delete_layout).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.edit_checkbox).getVisibility());

        // Edit mode is entered again from cell 1, then select all ticks both books.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        main.findViewById(R.id.select_all).performClick();
        layout(grid);
        assertTrue(checked(grid, 0));
        assertTrue(checked(grid, 1));
        assertEquals("删除(2)", count.getText().toString());

        // The earlier count is taken so the wait expects exactly one more delete request.
        int deletes = server.requestCount("app/shelf/delete");
        main.findViewById(R.id.delete_layout).performClick();
        assertEquals(0, BookRepository.getInstance().getVisibleBooks().size());
        // Only the final cell remains after both books are deleted.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.delete_layout).getVisibility());
        // The file removal and the server request are asynchronous, so both are waited on.
        idleUntil(() -> !chapter.exists() && server.requestCount("app/shelf/delete") == deletes + 1);
        Map<String, String> sent = server.lastParams("app/shelf/delete");
        // The order of the books in the request is not fixed, so the ids are compared as sets.
        assertEquals(new HashSet<>(Arrays.asList("1", "3")), new HashSet<>(Arrays.asList(sent.get("delBooks[0].bookId"), sent.get("delBooks[1].bookId"))));
    }

    @Test
    public void shownAgainTheShelfMarksUpdatesAndSyncsWithTheServer() {
        // A text-to-speech book, still being serialised, with 3 chapters and reading saved at
        // chapter 2, offset 40.
        Book book = book("1", "青石镇纪事", Book.BOOK_READ_TYPE_TTS, 200);
        book.setSerialStatus("连载");
        book.setLatestChapterCount(3);
        book.setReadTextChapterId(2);
        book.setReadTextChapterOffset(40);
        BookRepository.getInstance().saveBook(book);
        GridView grid = openShelf(2);
        // The server now has a fourth chapter for book 1.
        server.publishChapter("1", "第四章 新雨", "雨落青石。");

        // Leaving the shelf tab and returning makes the shelf refresh from the server.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        String user = PreferenceUtils.getInstance().getString("app_user_id");
        // The refresh both uploads the shelf for the signed-in user id and marks the stored book
        // as updated, with its chapter count raised to 4.
        idleUntil(() -> server.shelf(user).contains("1") && BookRepository.getInstance().findBook("1").getUpdateStatus());
        assertEquals(4, BookRepository.getInstance().findBook("1").getLatestChapterCount());
        Map<String, String> sent = server.lastParams("app/shelf/progress");
        assertEquals("2", sent.get("updBooks[0].chapterId"));
        assertEquals("1", sent.get("updBooks[0].listened"));
        assertEquals("40", sent.get("updBooks[0].progress"));
        // The grid is laid out on every poll so the cell reflects the stored update flag.
        idleUntil(() -> layout(grid).getChildAt(0).findViewById(R.id.book_update_icon).getVisibility() == View.VISIBLE);

        // The remote shelf comes back into an empty local one (the app pulls it after a sign-in).
        BookRepository.getInstance().deleteBooks(BookRepository.getInstance().getVisibleBooks());
        // After the local shelf is emptied, logging out is followed by the shelf being pulled
        // back, restoring the read type, chapter, offset and visibility.
        new UserManager().logout();
        idleUntil(() -> BookRepository.getInstance().exists("1"));
        Book pulled = BookRepository.getInstance().findBook("1");
        assertEquals(Book.BOOK_READ_TYPE_TTS, pulled.getReadType());
        assertEquals(2, pulled.getReadTextChapterId());
        assertEquals(40, pulled.getReadTextChapterOffset());
        assertTrue(pulled.getVisibility());
    }
}
