/*
 * Robolectric tests that drive the search screen through its views and check panel visibility,
 * list rows, the stored search history and the calls made to the test `server`. The field `s`
 * holds the search activity that `open` or the home toolbar started, and every helper reads its
 * views. Its `fragments` list holds the book result page at index 0 and the article result page at
 * index 1; these exist only after a search has run, so `submit` waits for both. The `@Before`
 * method empties the history, so each test starts with no history chips.
 */
package com.alnedex.hmreader.app.search.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.AppTest;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.ArticleActionDialog;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.mine.data.CollectRepository;
import com.alnedex.hmreader.app.search.bean.SuggestInfo;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.download.DownloadContract;
import com.iflytek.lab.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchTest extends AppTest {

    /**
     * The six hot words the tests expect, in screen order; `chips` results are compared to this
     * list with `equals`, so order matters, and index 5 is the word the hot-word test taps.
     */
    private static final List<String> HOT_WORDS = Arrays.asList("青石镇", "星河", "林远", "苏晚", "听书", "纸鸢");

    /**
     * The search activity under test; it stays null until `open` or the toolbar path in the first
     * test assigns it.
     */
    private SearchActivity_ s;

    @Before
    public void noHistory() {
        // History is kept as a single preference string with entries joined by `<<<` (for example
        // "星河<<<纸鸢" gives two chips), so the empty string means no history.
        PreferenceUtils.getInstance().putString("search_history_key", "");
    }

    /** Opens search from a screen, as the toolbar and the detail page's author row do. */
    private void open(String key) {
        // A plain activity built here serves as the caller's context; `nextActivity` then brings
        // up the `SearchActivity_` that this call started.
        SearchController.startSearchWithKeyword(Robolectric.buildActivity(Activity.class).setup().get(), key);
        s = nextActivity(SearchActivity_.class);
    }

    private EditText input() {
        return (EditText) s.findViewById(R.id.search_input);
    }

    private int visibility(int id) {
        return s.findViewById(id).getVisibility();
    }

    /**
     * Sets the text, presses submit, and blocks until both result fragments exist, so `bookList`
     * and `articleList` can be used right after this returns.
     */
    private void submit(String key) {
        input().setText(key);
        s.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> s.fragments.size() == 2);
    }

    private ListView bookList() {
        // The cast and `get(0)` fail if no search has created the fragments yet.
        return ((BookSearchResultFragment) s.fragments.get(0)).listView;
    }

    private ListView articleList() {
        return ((SearchResultFragment) s.fragments.get(1)).listView;
    }

    private static int rows(ListView list) {
        // A null adapter counts as zero rows, so waits can poll before a list is filled; footer
        // views are left out, so an adapter count of 3 with one footer gives 2.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static List<String> chips(int id, SearchActivity_ s) {
        // Returns each child's text in layout order; every child of the container must be a
        // `TextView`, or the cast fails.
        ViewGroup group = (ViewGroup) s.findViewById(id);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            names.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void homeAndShelfOpenSearchWithHotWordsAndHistory() {
        // A stored history is set before the app starts, so the screen reads it when it opens.
        PreferenceUtils.getInstance().putString("search_history_key", "星河<<<纸鸢");
        MainActivity_ main = startApp();
        main.getSupportFragmentManager().executePendingTransactions();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_search, 0);
        s = nextActivity(SearchActivity_.class);
        idleUntil(() -> chips(R.id.hot_key_container, s).size() == 6);
        assertEquals(HOT_WORDS, chips(R.id.hot_key_container, s));
        TextView first = (TextView) ((ViewGroup) s.findViewById(R.id.hot_key_container)).getChildAt(0);
        assertEquals(s.getResources().getColor(R.color.c_hotkey), first.getCurrentTextColor());
        // Chips follow the stored order, with the first entry first.
        assertEquals(Arrays.asList("星河", "纸鸢"), chips(R.id.history_container, s));

        s.findViewById(R.id.refresh_hot_key).performClick();
        // A set of the same size as the chip list proves that the refreshed batch repeats no word,
        // and the next check proves that every word comes from the known six.
        Set<String> batch = new HashSet<>(chips(R.id.hot_key_container, s));
        assertTrue(!batch.isEmpty() && batch.size() == chips(R.id.hot_key_container, s).size());
        assertTrue(HOT_WORDS.containsAll(batch));

        s.findViewById(R.id.clear_history).performClick();
        assertEquals(View.GONE, visibility(R.id.history_panel));
        // Clearing hides the panel and also empties the stored string.
        assertEquals("", PreferenceUtils.getInstance().getString("search_history_key"));

        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.search).performClick();
        // The search button on the first tab must start the same search activity.
        assertEquals(SearchActivity_.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typingShowsShelfBooksCollectedArticlesAndSuggestions() {
        Book book = new Book();
        book.setBookId("1");
        book.setName("青石镇纪事");
        book.setAuthor("林远");
        book.setVisibility(true);
        // A visible shelf book and a collected article give local results that do not depend on
        // the server.
        BookRepository.getInstance().saveBook(book);
        Article article = new Article();
        article.setArticleId("3");
        article.setTitle("城市里的树");
        new CollectRepository().add(article);

        // as the author name on a book's detail page opens it
        open("林远");
        // Waits until both local lists are loaded before typing, so the text changes below filter
        // real data.
        idleUntil(() -> s.bookList != null && s.articleList != null);
        assertEquals("林远", input().getText().toString());
        idleUntil(() -> visibility(R.id.suggest_panel) == View.VISIBLE);
        ListView suggest = (ListView) s.findViewById(R.id.suggest_list);
        assertEquals(1, suggest.getAdapter().getCount());

        // "林" matches the shelf book's author, so the book panel shows one row and the hot words
        // hide.
        input().setText("林");
        assertEquals(View.VISIBLE, visibility(R.id.book_result_panel));
        assertEquals(1, rows((ListView) s.findViewById(R.id.book_list)));
        assertEquals(View.GONE, visibility(R.id.hot_key_panel));

        // "城" matches only the collected article's title, so the book panel hides and the article
        // panel shows.
        input().setText("城");
        assertEquals(View.GONE, visibility(R.id.book_result_panel));
        assertEquals(View.VISIBLE, visibility(R.id.article_result_panel));
        assertEquals(1, rows((ListView) s.findViewById(R.id.article_list)));
        idleUntil(() -> "城市里的树".equals(((SuggestInfo) suggest.getAdapter().getItem(0)).getKeyword()));

        // clearing the input shows hot words again and asks the server for no suggestions
        int asked = server.requestCount("app/search/suggest");
        s.findViewById(R.id.search_input_clear).performClick();
        idleUntil(() -> visibility(R.id.hot_key_panel) == View.VISIBLE);
        assertEquals(View.GONE, visibility(R.id.article_result_panel));
        assertEquals(View.GONE, visibility(R.id.suggest_panel));
        assertEquals(asked, server.requestCount("app/search/suggest"));
    }

    @Test
    public void keyboardSearchShowsMarkedBooksThatOpenTheirDetail() {
        open("");
        input().setText("林");
        // The keyboard's search action must run the same search as the submit button.
        input().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> s.fragments.size() == 2 && rows(bookList()) == 2);
        assertEquals(View.VISIBLE, visibility(R.id.viewpager));
        // The first page is requested with a page size of 10.
        assertEquals("10", server.lastParams("app/search").get("pageSize"));
        View row = bookList().getChildAt(0);
        assertEquals("青石镇纪事", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        Spanned author = (Spanned) ((TextView) row.findViewById(R.id.author_tv)).getText();
        // Exactly one colour span starting at the first character of the author text marks the
        // matched keyword.
        assertEquals(1, author.getSpans(0, 1, ForegroundColorSpan.class).length);
        // A single search stores a history of one entry, with no separator.
        assertEquals("林", PreferenceUtils.getInstance().getString("search_history_key"));

        row.performClick();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.alnedex.hmreader.app.book.controller.BookDetailActivity_", detail.getComponent().getClassName());
        // A book row opens the detail screen with that book's id.
        assertEquals("1", detail.getStringExtra("bookId"));
    }

    @Test
    public void hotWordSuggestionAndHistoryEachRunTheSearch() {
        open("");
        idleUntil(() -> chips(R.id.hot_key_container, s).size() == 6);
        ((ViewGroup) s.findViewById(R.id.hot_key_container)).getChildAt(5).performClick();
        idleUntil(() -> s.fragments.size() == 2 && rows(bookList()) == 1);
        assertEquals("纸鸢", ((Book) bookList().getAdapter().getItem(0)).getName());

        input().setText("星");
        ListView suggest = (ListView) s.findViewById(R.id.suggest_list);
        idleUntil(() -> visibility(R.id.suggest_panel) == View.VISIBLE && suggest.getAdapter().getCount() == 1
                && "星河渡口".equals(((SuggestInfo) suggest.getAdapter().getItem(0)).getKeyword()));
        // The suggestion row is built through the adapter and clicked, since the list's own child
        // views may not be laid out.
        suggest.getAdapter().getView(0, null, suggest).performClick();
        idleUntil(() -> rows(bookList()) == 1 && "星河渡口".equals(((Book) bookList().getAdapter().getItem(0)).getName()));
        // The hot word and the suggestion are stored in search order, oldest first.
        assertEquals("纸鸢<<<星河渡口", PreferenceUtils.getInstance().getString("search_history_key"));

        s.findViewById(R.id.search_input_clear).performClick();
        ((ViewGroup) s.findViewById(R.id.history_container)).getChildAt(0).performClick();
        idleUntil(() -> rows(bookList()) == 1 && "纸鸢".equals(((Book) bookList().getAdapter().getItem(0)).getName()));
        assertEquals("纸鸢<<<星河渡口", PreferenceUtils.getInstance().getString("search_history_key"));
    }

    @Test
    public void articleTabRowsOpenPlayerActionSheetAuthorAndPlay() {
        Article audio = new Article();
        audio.setAudioUrl("article/1/audio.mp3");
        ContentValues record = new ContentValues();
        // A download record with `control` 1 is stored for this audio path before the screen
        // opens; the test then expects the status icon on the first row only.
        record.put("uri", audio.absoluteAudioUrl());
        record.put("control", 1);
        app().getContentResolver().insert(DownloadContract.CONTENT_URI, record);
        // Services started earlier are cleared, so `getNextStartedService` below returns the one
        // that the play button starts.
        shadowOf(app()).clearStartedServices();

        open("");
        submit("的");
        ((ViewPager) s.findViewById(R.id.viewpager)).setCurrentItem(1);
        idleUntil(() -> rows(articleList()) == 3);
        View row = articleList().getChildAt(0);
        assertEquals("清晨的菜市场", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("00:08", ((TextView) row.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_status).getVisibility());
        assertEquals(View.GONE, articleList().getChildAt(1).findViewById(R.id.iv_status).getVisibility());

        row.performClick();
        Intent player = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity_", player.getComponent().getClassName());
        assertEquals("1", ((Article) player.getParcelableExtra("article")).getArticleId());
        // The player receives the clicked article and the whole list of three.
        assertEquals(3, player.getParcelableArrayListExtra("articles").size());

        row.findViewById(R.id.article_author_tv).performClick();
        Intent author = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.alnedex.hmreader.app.article.controller.ArticleAuthorDetailActivity_", author.getComponent().getClassName());
        assertEquals("1", author.getStringExtra("authorId"));

        row.findViewById(R.id.more_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ArticleActionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        row.findViewById(R.id.cb_play).performClick();
        // The play button starts the audio service, and the wait then needs the row's check box to
        // turn on.
        assertEquals("com.alnedex.hmreader.common.media.AudioService_", shadowOf(app()).getNextStartedService().getComponent().getClassName());
        idleUntil(() -> ((CheckBox) articleList().getChildAt(0).findViewById(R.id.cb_play)).isChecked());
    }

    @Test
    public void emptyInputIsNotSearchedAndNoMatchGivesEmptyLists() {
        open("");
        // An empty input only shows a toast; the result pager stays hidden.
        s.findViewById(R.id.btn_submit).performClick();
        assertEquals(s.getString(R.string.info_search_null), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.viewpager));

        submit("无此书");
        BookSearchResultFragment books = (BookSearchResultFragment) s.fragments.get(0);
        // Waits until both pages have received the server's empty answer, so the zero counts below
        // are final rather than not yet loaded.
        idleUntil(() -> books.books != null && articleList().getAdapter() != null);
        assertEquals(0, rows(bookList()));
        assertEquals(0, rows(articleList()));
    }

    @Test
    public void bookPagesLoadToTheEndAlsoForTheNextKeyword() {
        int pageSize = BookSearchResultFragment.pageSize;
        // `pageSize` and `page` are static and outlive this test, so the size is restored in
        // `finally`; a size of 1 forces one request per result.
        BookSearchResultFragment.pageSize = 1;
        try {
            open("");
            submit("纸鸢");
            // The waits pin both the row count and the page counter that the fragment reaches once
            // it loads to the end; the second keyword continues from that counter.
            idleUntil(() -> rows(bookList()) == 1 && BookSearchResultFragment.page == 3);
            submit("林");
            idleUntil(() -> rows(bookList()) == 2 && BookSearchResultFragment.page == 4);
        } finally {
            BookSearchResultFragment.pageSize = pageSize;
        }
    }

    @Test
    public void pullToRefreshShowsTheServersNewAnswer() throws Exception {
        open("");
        submit("青石");
        idleUntil(() -> rows(bookList()) == 1);
        TextView words = (TextView) bookList().getChildAt(0).findViewById(R.id.tv_words);
        String before = words.getText().toString();
        // Changes what the server returns for book "1", so only a fresh request can change the
        // word count shown on the row.
        server.publishChapter("1", "第九章 归来", "阿楠回到了青石镇，镇口的石桥还在。");

        pullToRefresh();
        idleUntil(() -> !before.equals(((TextView) bookList().getChildAt(0).findViewById(R.id.tv_words)).getText().toString()));
    }

    @Test
    public void serverErrorLeavesListsEmptyUntilPulledAgain() throws Exception {
        int asked = server.requestCount("app/search");
        server.failPaths("app/search");
        try {
            open("");
            submit("林");
            // hot words, a suggestion and the two pages, all answered with HTTP 500
            idleUntil(() -> server.requestCount("app/search") == asked + 4);
            // The extra half second lets late error callbacks run before the lists are checked.
            long settled = System.currentTimeMillis() + 500;
            idleUntil(() -> System.currentTimeMillis() > settled);
            assertEquals(View.GONE, visibility(R.id.hot_key_panel));
            assertEquals(0, rows(bookList()));
        } finally {
            // Failing paths are reset in `finally`, so the pull below and later tests get normal
            // answers.
            server.failPaths();
        }
        pullToRefresh();
        idleUntil(() -> rows(bookList()) == 2);
    }

    /** What the swipe gesture calls on the book page. */
    private void pullToRefresh() throws Exception {
        // The refresh listener is a private field, read by reflection so the test can call
        // `onRefresh` directly, as a finished swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout layout = ((BookSearchResultFragment) s.fragments.get(0)).refreshLayout;
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void hotWordsTakeAtMostThreeRows() {
        HotKeyLinearLayout layout = new HotKeyLinearLayout(app());
        // The second spacing is the gap between rows, as the expected height shows.
        layout.setSpacing(10, 6);
        for (int i = 0; i < 12; i++) {
            View chip = new View(app());
            chip.setLayoutParams(new ViewGroup.LayoutParams(100, 40));
            layout.addView(chip);
        }
        // three chips fit a row, so twelve would need four rows
        layout.measure(View.MeasureSpec.makeMeasureSpec(330, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Three 100-wide chips with two 10 gaps take 320 of 330, so four do not fit, and twelve
        // chips would fill four rows; the height is capped at three rows of 40 with two gaps of 6,
        // which is 132.
        assertEquals(3 * 40 + 2 * 6, layout.getMeasuredHeight());
    }
}
