/*
 * Tests the pages reached from the article tab: the article's web page, the author page with its
 * article and book tabs, the player opened from either, and sharing from both. Each test drives
 * the app through clicks and the launch helpers. It then checks the next started activity's
 * intent, what the server received and what the local repositories hold. The last test closes the
 * author page while its requests are still unanswered and keeps the looper running afterwards.
 */
package com.alnedex.hmreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.app.article.controller.ArticleAuthorActivity;
import com.alnedex.hmreader.app.article.controller.ArticleAuthorDetailActivity_;
import com.alnedex.hmreader.app.article.controller.ArticleDetailActivity_;
import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity_;
import com.alnedex.hmreader.app.article.controller.ArticleReader;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.book.controller.BookDetailActivity_;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryRepository;
import com.alnedex.hmreader.app.mine.data.CollectRepository;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ArticlePagesTest extends ArticleAppTest {

    /**
     * Opens the row's sheet and takes its ll_play entry, which starts the detail screen, then
     * brings that screen up.
     */
    private ArticleDetailActivity_ readFromSheet(int position) {
        row(position).findViewById(R.id.atv_context_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_play).performClick();
        return nextActivity(ArticleDetailActivity_.class);
    }

    private static String pageOf(ArticleDetailActivity_ detail) {
        // Runs pending fragment transactions first so that a newly added page fragment is found.
        // Null means there is no page yet, which the by-id test polls on.
        detail.getSupportFragmentManager().executePendingTransactions();
        Fragment page = detail.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return page == null ? null : shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void readingAnArticleShowsItsPageAndRecordsTheVisit() {
        // Row positions follow the article ids, so row 2 is article 3.
        ArticleDetailActivity_ detail = readFromSheet(2);
        assertEquals(SeededApp.SERVER + "oss/article/3/index.html", pageOf(detail));
        // A browse-history record for article 3 exists as soon as the page opens.
        assertNotNull(new BrowseHistoryRepository().find("3", "2"));
        // On this screen back_prev is the favourite toggle; its icon moves from off to on once the
        // record is stored.
        View favourite = detail.findViewById(R.id.back_prev);
        assertEquals(R.drawable.ic_favorite_off, imageOf(favourite));
        favourite.performClick();
        idleUntil(() -> new CollectRepository().findByCollectId("3") != null);
        assertEquals(R.drawable.ic_favorite_on_toggled, imageOf(favourite));

        // back on the list the visited row shows as read
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
        // The main screen is paused and resumed as when returning to it, and after that only the
        // visited row 2 shows the read colour.
        mainScreen.pause().resume();
        assertEquals(main.getResources().getColor(R.color.text_article_title_read),
                ((TextView) row(2).findViewById(R.id.tv_article_title)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.text_article_title_unread),
                ((TextView) row(1).findViewById(R.id.tv_article_title)).getCurrentTextColor());
    }

    @Test
    public void anArticleOpenedByIdIsLoadedAndListenOpensThePlayer() {
        ArticleReader.startArticleDetailById(main, "2");
        ArticleDetailActivity_ detail = nextActivity(ArticleDetailActivity_.class);
        // The detail is fetched from the server by id, so the page URL is set only after the
        // answer arrives.
        idleUntil(() -> pageOf(detail) != null);
        assertEquals(SeededApp.SERVER + "oss/article/2/index.html", pageOf(detail));
        assertEquals("2", server.lastParams("app/article/detail").get("articleId"));

        // next opens the player with just this article as its list, and finishes the detail
        // screen.
        detail.findViewById(R.id.next).performClick();
        Intent player = shadowOf(app()).getNextStartedActivity();
        assertEquals(ArticlePlayerActivity_.class.getName(), player.getComponent().getClassName());
        assertEquals("2", player.<Article>getParcelableExtra("article").getArticleId());
        assertEquals(1, player.getParcelableArrayListExtra("articles").size());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void authorPageShowsTheHeaderAndBothTabs() {
        // Tapping the author name on row 0 opens that author's page.
        row(0).findViewById(R.id.tv_article_author).performClick();
        ArticleAuthorDetailActivity_ author = nextActivity(ArticleAuthorDetailActivity_.class);
        idleUntil(() -> "林远".equals(text(author.findViewById(R.id.head_nickname))));
        assertEquals("12860", text(author.findViewById(R.id.head_vip_time)));
        assertTrue(text(author.findViewById(R.id.head_summary)).startsWith("写小镇"));
        TabLayout tabs = (TabLayout) author.findViewById(R.id.tabLayout);
        // Each tab title carries its list's count, set once the answers arrive.
        idleUntil(() -> "文章(2)".equals(String.valueOf(tabs.getTabAt(0).getText()))
                && "书籍(2)".equals(String.valueOf(tabs.getTabAt(1).getText())));

        ListView articles = null;
        ListView books = null;
        // The two tab fragments are told apart by which list id their view holds.
        for (Fragment fragment : author.getSupportFragmentManager().getFragments()) {
            View found = fragment.getView().findViewById(R.id.article_list);
            if (found != null) {
                articles = (ListView) found;
            } else {
                books = (ListView) fragment.getView().findViewById(R.id.book_list);
            }
        }
        layout(articles);
        assertEquals("清晨的菜市场", text(articles.getChildAt(0).findViewById(R.id.tv_update_chapter)));
        assertEquals("城市里的树", text(articles.getChildAt(1).findViewById(R.id.tv_update_chapter)));
        // Tapping an article row starts the player with that article and with the author's two
        // articles as the list.
        articles.getChildAt(1).findViewById(R.id.rl_article_bookshelf).performClick();
        Intent player = shadowOf(app()).getNextStartedActivity();
        assertEquals("3", player.<Article>getParcelableExtra("article").getArticleId());
        assertEquals(2, player.getParcelableArrayListExtra("articles").size());
        layout(books);
        assertEquals("山海听风录", text(books.getChildAt(1).findViewById(R.id.tv_update_num)));
        // A book row starts the book detail with its book id as an extra.
        books.getChildAt(1).findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("bookId"));
    }

    @Test
    public void theArticleAndTheAuthorAreShared() {
        // Only the one client package this test shares to is installed.
        installClients("com.tencent.mm");
        ArticleDetailActivity_ detail = readFromSheet(1);
        detail.findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        idleUntil(() -> detail.getString(R.string.toast_share_success).equals(ShadowToast.getTextOfLatestToast()));
        Platform.ShareParams article = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        assertEquals("一封没有寄出的信", article.getTitle());
        assertEquals(Platform.SHARE_WEBPAGE, article.getShareType());
        assertEquals(shareLink("article", "2"), article.getUrl());

        // The author page can also be launched directly with an author id; the header is awaited
        // before sharing.
        ArticleAuthorActivity.launch(main, "2");
        ArticleAuthorDetailActivity_ author = nextActivity(ArticleAuthorDetailActivity_.class);
        idleUntil(() -> "苏晚".equals(text(author.findViewById(R.id.head_nickname))));
        // On the author page, back_prev opens the share sheet.
        author.findViewById(R.id.back_prev).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_moments).performClick();
        Platform.ShareParams shared = ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams();
        // The author share title starts with the share prefix, then the name in brackets, then
        // further text.
        assertTrue(shared.getTitle().startsWith(author.getString(R.string.share_prefix_author) + "[苏晚],喜欢星空"));
        assertEquals(shareLink("author", "2"), shared.getUrl());
    }

    @Test
    public void leavingTheAuthorPageBeforeItsListsArriveDoesNotCrash() throws InterruptedException {
        // Counts taken before the visit, so each path can be checked for exactly one new request.
        int articles = server.requestCount("app/author/articles");
        int books = server.requestCount("app/author/books");
        row(0).findViewById(R.id.tv_article_author).performClick();
        // the server holds its answers until the page is closed
        synchronized (server) {
            ActivityController<ArticleAuthorDetailActivity_> author = nextScreen(ArticleAuthorDetailActivity_.class);
            // Both requests must reach the server inside the block, so their answers can come only
            // after the page is destroyed.
            awaitRequest("app/author/articles", articles);
            awaitRequest("app/author/books", books);
            author.pause().stop().destroy();
        }
        // Exactly one request per list reached the server.
        assertEquals(articles + 1, server.requestCount("app/author/articles"));
        assertEquals(books + 1, server.requestCount("app/author/books"));
        // Runs the main looper for two more seconds so that the late answers reach the destroyed
        // page; the test passes if nothing throws.
        long end = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }
}
