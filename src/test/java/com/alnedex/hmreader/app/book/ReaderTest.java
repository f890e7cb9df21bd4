package com.alnedex.hmreader.app.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alnedex.hmreader.AppTest;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadActivity_;
import com.alnedex.hmreader.common.prefs.ReadSettings;
import com.alnedex.hmreader.common.widget.BookView;
import com.alnedex.hmreader.common.widget.ReadMenuView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The reader as its screens open it; text is measured and drawn as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ReaderTest extends AppTest {

    @Before
    public void phone() {
        grantPhoneState();
        // reading settings are kept for the whole run; each test starts from the defaults
        ReadSettings.setFontSize(25);
        ReadSettings.setFlipMode(0);
        ReadSettings.setTheme("white");
    }

    private static final List<ActivityController<?>> shownActivities = new ArrayList<>();

    /**
     * Local broadcasts go through one manager for the whole run, so the readers of a test are
     * closed before the next test starts its own.
     */
    @After
    public void close() {
        for (ActivityController<?> controller : shownActivities) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shownActivities.clear();
    }

    /** Brings up an activity the app started; it is closed after the test. */
    static <T extends Activity> ActivityController<T> bring(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shownActivities.add(controller);
        return controller;
    }

    static Book book(String id, String name, int chapters) {
        Book book = new Book();
        book.setBookId(id);
        book.setName(name);
        book.setLatestChapterCount(chapters);
        return book;
    }

    /** Opens the reader at a chapter as the detail page and the catalog do, and waits for the page. */
    static ActivityController<BookReadActivity_> open(Book book, int chapterId) {
        Intent intent = new Intent(app(), BookReadActivity_.class);
        intent.putExtra("book", book);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("isListen", false);
        intent.putExtra("from", "from_book_detail");
        return shown(intent);
    }

    /** Brings up the reader for an intent the app sent and waits for its page. */
    static ActivityController<BookReadActivity_> shown(Intent intent) {
        ActivityController<BookReadActivity_> controller = bring(BookReadActivity_.class, intent);
        idleUntil(() -> page(controller.get()).getCurrentChapter() != null);
        return controller;
    }

    static BookView page(Activity reader) {
        return (BookView) reader.findViewById(R.id.book_view);
    }

    static ReadMenuView menu(Activity reader) {
        return (ReadMenuView) reader.findViewById(R.id.read_menu);
    }

    static int chapterId(Activity reader) {
        return page(reader).getCurrentChapter().getChapterId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap on the page at a fraction of its width; the screen then draws its frames. */
    static void tap(Activity reader, float at) {
        drag(reader, at, 0.5f, 0.5f);
    }

    /** A touch at a fraction of the page's width, moved from one fraction of its height to another. */
    static void drag(Activity reader, float at, float from, float to) {
        BookView view = page(reader);
        float x = view.getWidth() * at;
        float y = view.getHeight() * to;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() * from, 0));
        if (from != to) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        try {
            Thread.sleep(310); // the page takes one touch each 300 ms
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = reader.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A click, then the local broadcasts it sends are delivered and the menus' animations end. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap in the middle of the page opens the read menu; this clicks one of its items. */
    static void menuItem(Activity reader, int id) {
        if (!menu(reader).isMenuVisible()) {
            tap(reader, 0.5f);
        }
        click(menu(reader).findViewById(id));
    }
}
