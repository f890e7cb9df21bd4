/*
 * Sets up the download tests: before each test it mounts external storage and registers free
 * space, and its static helpers drive the app the way a user would. They load a book or an audio
 * catalog through the app's services, open the player's download sheet, queue chapters or an
 * article, reach the download manager, and run DownloadService until its queue is done. Each
 * asynchronous callback fills a one-element array or a list, and idleUntil waits until it is
 * filled, so every helper returns only once its data has arrived. The queueing helpers also wait
 * for their rows to appear in DownloadContract, so later steps can count on them.
 */
package com.alnedex.hmreader.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.AppTest;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.ArticleActionDialog;
import com.alnedex.hmreader.app.article.model.ArticleApi;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.book.controller.AudioDownloadFragment;
import com.alnedex.hmreader.app.book.remote.AudioService;
import com.alnedex.hmreader.app.book.remote.BookService;
import com.alnedex.hmreader.app.mine.controller.DownloadManagerActivity_;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.download.DownloadContract;
import com.alnedex.hmreader.common.download.DownloadService;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

/**
 * The download tests' device: mounted storage with free space; the steps a user takes to queue and
 * to reach the download manager.
 */
abstract class DownloadAppTest extends AppTest {

    @Before
    public void device() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Free space is set the same way as in freeSpace; the manager's free-capacity label is
        // derived from this figure.
        freeSpace(100000);
    }

    static void freeSpace(int blocks) {
        // Registers total, free and available blocks all equal to the argument for the external
        // storage directory, which is what space checks on that directory read.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
    }

    static Book book(String bookId) {
        // A one-element array lets the anonymous callback hand back its result; onFailure throws
        // an AssertionError, which fails the test.
        final Book[] book = new Book[1];
        new BookService().getBookDetail(bookId, new ActionCallback<BookDetailInfo>() {
            @Override
            public void onResponse(BookDetailInfo response) {
                book[0] = response.getBook();
            }

            @Override
            public void onFailure(IflyException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        idleUntil(() -> book[0] != null);
        return book[0];
    }

    /** An audio chapter as the player holds it: from the book's audio catalog. */
    static AudioChapter chapter(String bookId, int chapterId) {
        final List<AudioChapter> chapters = new ArrayList<>();
        new AudioService().getCatalog(bookId, 1, 10000, new ActionCallback<List<AudioChapter>>() {
            @Override
            public void onResponse(List<AudioChapter> response) {
                chapters.addAll(response);
            }

            @Override
            public void onFailure(IflyException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        idleUntil(() -> !chapters.isEmpty());
        // Chapters are chosen by position, so chapter n is element n-1, and this relies on the
        // catalog coming back in order with no gaps.
        AudioChapter chapter = chapters.get(chapterId - 1);
        chapter.setBookId(bookId);
        return chapter;
    }

    /** The player's download button: the options sheet for the playing chapter, once it has its sizes. */
    static View options(Book book, int chapterId) {
        // A bare FragmentActivity that serves as the dialog's host.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AudioDownloadFragment.newInstance(book, chapter(book.getBookId(), chapterId))
                .show(activity.getSupportFragmentManager(), "");
        // Runs the show transaction now, so the fragment's view exists when it is looked up by its
        // empty tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("").getView();
        TextView restSize = (TextView) sheet.findViewById(R.id.rest_chapter_label);
        // The rest-size label stays empty until the sizes have loaded, and the sheet's buttons are
        // pressed only after that.
        idleUntil(() -> restSize.getText().length() > 0);
        return sheet;
    }

    /** Both audio chapters of book 3 queued from the player: this chapter, then the rest. */
    static Book queueBook3() {
        Book book = book("3");
        // Each call builds a fresh sheet, one per button press.
        options(book, 1).findViewById(R.id.btn_download_current_audio_chapter).performClick();
        options(book, 1).findViewById(R.id.btn_download_rest_audio_chapters).performClick();
        // Both chapters are queued once two rows exist.
        idleUntil(() -> rows(DownloadContract.CONTENT_URI, null) == 2);
        return book;
    }

    /** The download manager, from the mine tab's row; it asks for DownloadService. */
    static DownloadManagerActivity_ openManager(MainActivity_ main) {
        ((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(4).performClick();
        // The tab at index 4 is the mine tab, and its fragment must be attached before its row can
        // be clicked.
        main.getSupportFragmentManager().executePendingTransactions();
        // Drains the service starts left over from queueing, so the next one read is the start the
        // manager itself makes.
        while (shadowOf(app()).getNextStartedService() != null) {
            // the starts that queueing asked for
        }
        main.findViewById(R.id.layout_voucher).performClick();
        DownloadManagerActivity_ manager = nextActivity(DownloadManagerActivity_.class);
        assertEquals(DownloadService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        return manager;
    }

    /** Article 1's audio queued from its action sheet on the main screen. */
    static void queueArticle1(MainActivity_ main) {
        final Article[] article = new Article[1];
        new ArticleApi().loadArticle("1", new ActionCallback<Article>() {
            @Override
            public void onResponse(Article response) {
                article[0] = response;
            }

            @Override
            public void onFailure(IflyException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        idleUntil(() -> article[0] != null);
        ArticleActionDialog sheet = new ArticleActionDialog(main, article[0]);
        sheet.show();
        sheet.findViewById(R.id.ll_download).performClick();
        // Waits for the single queued row the article sheet adds, matched by its outer_type value.
        idleUntil(() -> rows(DownloadContract.CONTENT_URI, "outer_type='author'") == 1);
    }

    static ListView list(DownloadManagerActivity_ manager, int page) {
        // The condition is already true, so this is one idle pass that lets pending work run
        // before the fragments are read.
        idleUntil(() -> true);
        // The page index follows fragment order: 0 is the downloaded records and 1 is the
        // downloads in progress.
        Fragment fragment = manager.getSupportFragmentManager().getFragments().get(page);
        return (ListView) fragment.getView().findViewById(android.R.id.list);
    }

    static int rows(Uri uri, String selection, String... args) {
        // The query asks for all columns with no sort; only the count is used, and the cursor is
        // closed before returning.
        Cursor cursor = app().getContentResolver().query(uri, null, selection, args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Runs DownloadService as the system does on the start the app asked for, until no row is left
     * to do; then it is let go, as the system does with an idle service.
     */
    static void runDownloads() {
        // Created and started with flags 0 and start id 1, as a start request would deliver it.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        // Rows that are paused (control not 0) or have a status of 300 or more do not hold the
        // loop, so it ends once only those are left.
        idleUntil(() -> rows(DownloadContract.CONTENT_URI, "status<300 AND control=0") == 0);
        service.destroy();
    }
}
