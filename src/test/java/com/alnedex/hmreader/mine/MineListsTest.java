/*
 * Tests the mine tab's message, browse-history and collection screens, each starting from the
 * launched app with the mine tab open and nobody logged in. Messages enter through the push
 * library's delivery call and are checked in the app database, history is saved straight into its
 * repository, and collections come from the server after two praise requests sent over plain HTTP.
 * Each list is laid out by hand so that its rows exist as child views. Rows are then clicked to
 * check which screen starts and with what extras, and the clear actions must empty both the
 * adapter and the stored rows.
 */
package com.alnedex.hmreader.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.ArticleDetailActivity_;
import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity_;
import com.alnedex.hmreader.app.bean.BrowseInfo;
import com.alnedex.hmreader.app.book.controller.BookDetailActivity_;
import com.alnedex.hmreader.app.common.controller.HMWebViewActivity_;
import com.alnedex.hmreader.app.mine.controller.BrowseHistoryActivity_;
import com.alnedex.hmreader.app.mine.controller.CollectActivity_;
import com.alnedex.hmreader.app.mine.controller.MessageActivity_;
import com.alnedex.hmreader.app.mine.controller.SettingActivity_;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryRepository;
import com.alnedex.hmreader.app.mine.data.CollectRepository;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.baidu.android.pushservice.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/** The mine tab's lists: messages, browse history and collections. */
public class MineListsTest extends MineAppTest {

    @Before
    public void start() {
        openMine();
    }

    /**
     * A ListView creates row views only during layout; measuring with spec 0 (UNSPECIFIED) and
     * laying out at 480 by 1600 fills getChildCount and getChildAt with the rows that fit that
     * height.
     */
    private static ListView listOf(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Pops the next started activity from the app's queue, so each call sees a start only once;
     * null means no start, which fails the caller's equality check instead of throwing.
     */
    private static String startedClass() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds the message JSON by plain concatenation, with msgContent repeating the title, and
     * hands it to the push library as a delivered message.
     */
    private static void push(String id, String type, String title, String time, String html) {
        PushManager.deliverMessage(app(), "{\"msgId\":\"" + id + "\",\"msgType\":\"" + type + "\",\"msgTitle\":\"" + title
                + "\",\"msgContent\":\"" + title + "\",\"msgTime\":\"" + time + "\",\"msghtml\":\"" + html + "\"}");
    }

    /**
     * Pushes are sent only after the settings notification dialog has been answered, so the app
     * has stored no earlier messages.
     */
    @Test
    public void pushedMessagesShowNewestFirstOpenWhatTheyNameAndClear() {
        main.findViewById(R.id.layout_setting).performClick();
        nextActivity(SettingActivity_.class).findViewById(R.id.layout_notification).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.iflytek.lab.R.id.leftBtn).performClick();
        push("2", "1", "新书上架", "2024-05-01 09:00", "");
        push("1", "2", "今日推荐", "2024-05-02 09:00", "");
        push("7", "3", "读书月", "2024-05-03 09:00", "http://localhost:18080/page/channel/1.html");
        // Delivery is stored off the test thread, so this waits until all three rows are in the
        // database before the message screen opens.
        idleUntil(() -> HMApp.getInstance().getDaoSession().getPushMessageInfoDao().count() == 3);
        main.findViewById(R.id.layout_msg).performClick();
        MessageActivity_ messages = nextActivity(MessageActivity_.class);
        // The adapter is set only once the stored messages are loaded; laying out earlier would
        // find no rows.
        idleUntil(() -> ((ListView) messages.findViewById(R.id.msgList)).getAdapter() != null);
        assertEquals(View.GONE, messages.findViewById(R.id.error_layout).getVisibility());
        ListView list = listOf(messages, R.id.msgList);
        // The list holds the pushes in reverse order: row 0 is the third push, the one carrying an
        // html page, and row 2 is the first.
        assertEquals(3, list.getChildCount());
        assertEquals("读书月", ((TextView) list.getChildAt(0).findViewById(R.id.tv_push_title)).getText().toString());
        // A message with an html page opens the web screen with that page as its url extra.
        list.getChildAt(0).findViewById(R.id.lv_push_container).performClick();
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(HMWebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:18080/page/channel/1.html", web.getStringExtra("url"));
        list.getChildAt(1).findViewById(R.id.lv_push_container).performClick();
        assertEquals(ArticleDetailActivity_.class.getName(), startedClass());
        // The first push, sent with id "2", opens the book detail screen with bookId "2".
        list.getChildAt(2).findViewById(R.id.lv_push_container).performClick();
        Intent book = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), book.getComponent().getClassName());
        assertEquals("2", book.getStringExtra("bookId"));
        // Clearing must empty both the shown adapter and the PushMessageInfo table.
        shadowOf(messages).clickMenuItem(R.id.action_message_clear);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, HMApp.getInstance().getDaoSession().getPushMessageInfoDao().count());
    }

    @Test
    public void browseHistoryNewestFirstOpensAndClears() {
        // Entries are saved straight to the repository, so the screen reads them without any
        // server call or wait.
        BrowseHistoryRepository store = new BrowseHistoryRepository();
        store.save(new BrowseInfo(null, "1", 1000L, "2", "星河渡口", "", "", "", "", "", "", "", "", "", ""));
        store.save(new BrowseInfo(null, "2", 2000L, "1", "清晨的菜市场", "", "", "", "", "", "", "", "", "", ""));
        main.findViewById(R.id.layout_book).performClick();
        BrowseHistoryActivity_ history = nextActivity(BrowseHistoryActivity_.class);
        ListView list = listOf(history, R.id.browseList);
        assertEquals(2, list.getChildCount());
        // The entry saved with the larger long value, 2000 against 1000, is listed first.
        assertEquals("清晨的菜市场", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Each row has separate article and book areas; the click goes to the area matching the
        // entry's kind.
        list.getChildAt(0).findViewById(R.id.rl_article).performClick();
        assertEquals(ArticlePlayerActivity_.class.getName(), startedClass());
        list.getChildAt(1).findViewById(R.id.rl_book).performClick();
        Intent book = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), book.getComponent().getClassName());
        assertEquals("2", book.getStringExtra("bookId"));
        shadowOf(history).clickMenuItem(R.id.action_clearAll);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, HMApp.getInstance().getDaoSession().getBrowseInfoDao().count());
    }

    @Test
    public void collectionsComeFromTheServerAndAreCached() throws Exception {
        // The user id sent with the praise requests is read from AppConfig.lastPageUrl as it
        // stands.
        String userId = AppConfig.lastPageUrl;
        for (String id : new String[]{"1", "4"}) {
            // The requests go straight to the server, bypassing the app; reading each body to the
            // end lets a request finish before the next one is sent.
            try (InputStream in = new URL("http://localhost:18080/app/article/praise?articleId=" + id + "&userId=" + userId).openStream()) {
                in.readAllBytes();
            }
        }
        // Emptying the local store makes the screen load from the server, and the count of 2
        // afterwards shows it cached what it loaded.
        new CollectRepository().clear();
        main.findViewById(R.id.layout_collect).performClick();
        CollectActivity_ collect = nextActivity(CollectActivity_.class);
        idleUntil(() -> ((ListView) collect.findViewById(R.id.collectList)).getAdapter() != null);
        ListView list = listOf(collect, R.id.collectList);
        assertEquals(2, list.getChildCount());
        assertEquals("夜读", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals(2, new CollectRepository().count());
        list.getChildAt(0).findViewById(R.id.rl_article).performClick();
        Intent player = shadowOf(app()).getNextStartedActivity();
        assertEquals(ArticlePlayerActivity_.class.getName(), player.getComponent().getClassName());
        // The player is handed the list under the "articles" extra, not just the clicked article.
        assertTrue(player.hasExtra("articles"));
    }

    /**
     * Nobody is logged in, so the message screen shows the not-logged-in tip, while history with
     * nothing saved shows the plain empty-list text.
     */
    @Test
    public void emptyListsShowTheirEmptyViews() {
        main.findViewById(R.id.layout_msg).performClick();
        MessageActivity_ messages = nextActivity(MessageActivity_.class);
        idleUntil(() -> messages.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(messages.getString(R.string.tip_no_login), ((TextView) messages.findViewById(R.id.text)).getText().toString());
        main.findViewById(R.id.layout_book).performClick();
        BrowseHistoryActivity_ history = nextActivity(BrowseHistoryActivity_.class);
        // History loads from the local store at once, so no wait is needed, unlike the message
        // screen.
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(history.getString(R.string.empty_list), ((TextView) history.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void collectionsFailThenReloadFromTheErrorView() {
        // Only the collects path fails; the call with no paths afterwards restores normal answers
        // before the retry.
        server.failPaths("app/user/collects");
        main.findViewById(R.id.layout_collect).performClick();
        CollectActivity_ collect = nextActivity(CollectActivity_.class);
        idleUntil(() -> collect.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        server.failPaths();
        // Clicking the error view reloads, and since no collections were made in this test the
        // reload ends on the empty view with its plan text.
        collect.findViewById(R.id.error_layout).performClick();
        idleUntil(() -> collect.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(collect.getString(R.string.empty_list_plan), ((TextView) collect.findViewById(R.id.text)).getText().toString());
    }
}
