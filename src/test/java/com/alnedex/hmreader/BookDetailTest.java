/*
 * Robolectric tests of the book detail screen, reached the way a channel page link reaches it:
 * through the "Client" JavaScript bridge of the WebView found in the main screen. The start method
 * calls failPaths with no paths before it launches the app, and individual tests pass paths to
 * failPaths to force errors. The tests cover the book's fields, the description toggle, adding to
 * the shelf, the category page, recommendation batches, the error view and its retry, and sharing
 * to each platform and to the clipboard.
 */
package com.alnedex.hmreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.hmreader.app.bean.BookRecommendReturn;
import com.alnedex.hmreader.app.book.controller.BookDetailActivity_;
import com.alnedex.hmreader.app.common.JSInterface;
import com.alnedex.hmreader.app.common.controller.HMWebViewActivity_;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryRepository;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.dao.BookRepository;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp")
public class BookDetailTest extends AppTest {

    /**
     * The main screen whose view tree holds the channel page WebView.
     */
    private MainActivity_ main;

    @Before
    public void start() {
        server.failPaths();
        main = startApp();
    }

    /**
     * Depth-first search that returns the first WebView in child order; a view that is neither a
     * WebView nor a ViewGroup yields null, as does an empty tree.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A book link on a channel page calls the page's JS bridge. */
    private BookDetailActivity_ openFromChannelPage(String bookId) {
        // The channel page's WebView appears only after the main screen finishes loading, so its
        // presence is waited on first.
        idleUntil(() -> findWebView(main.getWindow().getDecorView()) != null);
        WebView page = findWebView(main.getWindow().getDecorView());
        ((JSInterface) shadowOf(page).getJavascriptInterface("Client")).openBookDetail(bookId);
        BookDetailActivity_ detail = nextActivity(BookDetailActivity_.class);
        // Both the book name and the recommendation rows come from separate server calls, so the
        // screen is only returned once both have filled in.
        idleUntil(() -> text(detail, R.id.book_name).length() > 0 && ((LinearLayout) detail.findViewById(R.id.guess_layout)).getChildCount() > 0);
        return detail;
    }

    private static String text(BookDetailActivity_ detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheBookAndAddsItToTheShelf() throws Exception {
        BookDetailActivity_ detail = openFromChannelPage("3");
        assertEquals("山海听风录", text(detail, R.id.book_name));
        assertEquals("林远", text(detail, R.id.book_author));
        assertEquals("晓燕", text(detail, R.id.book_anchor));
        assertEquals("游记", text(detail, R.id.book_type));
        assertEquals("有声", text(detail, R.id.three_type));
        assertEquals("完结", text(detail, R.id.book_status));
        // The word count itself is not fixed here; only its suffix is checked.
        assertTrue(text(detail, R.id.book_words).endsWith("字 |"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.isAudio).getVisibility());
        assertEquals("完结共5章", text(detail, R.id.text_chapter_status));
        assertEquals("完结共2章", text(detail, R.id.audio_chapter_status));
        assertTrue(text(detail, R.id.audio_update_time).startsWith("更新于："));
        assertEquals("文字与有声版本均由版权方授权发布。", text(detail, R.id.copyright_lin));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.copyright).getVisibility());
        // four books to recommend: one batch of two rows, no "another batch"
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.guess_layout)).getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.next_group).getVisibility());
        // Opening the detail records a browse-history entry for book "3".
        assertNotNull(new BrowseHistoryRepository().find("3", "1"));
        TextView description = (TextView) detail.findViewById(R.id.book_description);
        TextView expand = (TextView) detail.findViewById(R.id.open_des);
        // The description starts at 3 lines; each tap on the toggle switches between 4 lines and
        // 3, with the label changing between 收起 and 展开.
        assertEquals(3, description.getMaxLines());
        expand.performClick();
        assertEquals(4, description.getMaxLines());
        assertEquals("收起", expand.getText().toString());
        expand.performClick();
        assertEquals(3, description.getMaxLines());
        assertEquals("展开", expand.getText().toString());

        // Adding to the shelf stores the book as visible and changes the label and toast.
        detail.findViewById(R.id.add_shelf_layout).performClick();
        assertTrue(BookRepository.getInstance().isVisible("3"));
        assertEquals("已在书架", text(detail, R.id.add_shelf));
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());

        // The sub-category label opens a web page for second category 102 and third category 1021.
        detail.findViewById(R.id.three_type).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(HMWebViewActivity_.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("sortList.html?secondCategoryId=102&thirdCategoryId=1021"));
        // The web activity is built from the captured intent so the URL it actually loads can be
        // read and fetched.
        HMWebViewActivity_ web = Robolectric.buildActivity(HMWebViewActivity_.class, page).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // what the page gets from its address: the category's books, each opening its detail
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<title>有声</title>") && html.contains("Client.openBookDetail('3')\">山海听风录</a>"));
            // Only the category's books are listed; book 1, which is outside it, must not appear.
            assertFalse(html, html.contains("青石镇纪事"));
        }
    }

    @Test
    public void aSerialWithoutAnchorOrAudioAndRecommendationsInBatchesOfSix() {
        BookDetailActivity_ detail = openFromChannelPage("1");
        assertEquals("连载至3章", text(detail, R.id.text_chapter_status));
        assertEquals(View.GONE, detail.findViewById(R.id.audio_chapter_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bookAnchorTag).getVisibility());
        assertEquals("著", text(detail, R.id.bookAuthorTag));
        // Builds a JSON reply of eight books, ids 1 to 8 named 书1 to 书8, and passes it to
        // showRecommend directly, bypassing the server.
        StringBuilder books = new StringBuilder("{\"books\":[");
        for (int i = 1; i <= 8; i++) {
            books.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"书").append(i).append("\"}");
        }
        detail.showRecommend(new Gson().fromJson(books + "]}", BookRecommendReturn.class));
        assertEquals("书1 书2 书3 书4 书5 书6", recommended(detail));
        detail.findViewById(R.id.next_group).performClick();
        // Batches hold six names and wrap around: after 1–6 the next batch is 7, 8, then 1, 2, 3,
        // 4.
        assertEquals("书7 书8 书1 书2 书3 书4", recommended(detail));

        ((LinearLayout) ((LinearLayout) detail.findViewById(R.id.guess_layout)).getChildAt(0)).getChildAt(1).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("bookId"));
    }

    /**
     * Joins the recommended names row by row, left to right, separated by single spaces.
     */
    private static String recommended(BookDetailActivity_ detail) {
        StringBuilder names = new StringBuilder();
        LinearLayout rows = (LinearLayout) detail.findViewById(R.id.guess_layout);
        for (int r = 0; r < rows.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                names.append(names.length() > 0 ? " " : "").append(((TextView) row.getChildAt(c).findViewById(R.id.tv_recommend_name)).getText());
            }
        }
        return names.toString();
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndATapRetries() {
        // Book 2 is saved first so the screen later finds it already on the shelf.
        BookRepository.getInstance().saveBook(BookshelfTest.book("2", "星河渡口", 0, 1));
        // With both the detail and the recommend calls failing, the screen shows the error view in
        // place of the scroll view.
        server.failPaths("app/book/detail", "app/book/recommend");
        idleUntil(() -> findWebView(main.getWindow().getDecorView()) != null);
        ((JSInterface) shadowOf(findWebView(main.getWindow().getDecorView())).getJavascriptInterface("Client")).openBookDetail("2");
        BookDetailActivity_ detail = nextActivity(BookDetailActivity_.class);
        View error = detail.findViewById(R.id.error_layout);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.scrollview).getVisibility());

        // Only recommendations keep failing, so the retry loads the book but leaves the
        // recommendation section hidden.
        server.failPaths("app/book/recommend");
        error.performClick();
        idleUntil(() -> "星河渡口".equals(text(detail, R.id.book_name)));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scrollview).getVisibility());
        // book 2's copyright is not to be shown; recommendations failed: no section
        assertEquals(View.GONE, detail.findViewById(R.id.copyright).getVisibility());
        idleUntil(() -> detail.findViewById(R.id.guess).getVisibility() == View.GONE);
        // already on the shelf
        assertEquals("已在书架", text(detail, R.id.add_shelf));
        // A book already on the shelf cannot be added again.
        assertFalse(detail.findViewById(R.id.add_shelf_layout).isClickable());
    }

    @Test
    public void shareSendsTheBookToEachPlatformAndCopiesTheLink() {
        BookDetailActivity_ detail = openFromChannelPage("1");
        // With no WeChat client installed, the second share button only shows a toast.
        share(detail, R.id.shareBoardChannelTwoButton);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Registering these package names lets the share buttons find the clients installed.
        for (String client : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = client;
            shadowOf(app().getPackageManager()).installPackage(info);
        }
        // Platforms and buttons are paired by index.
        String[] platforms = {WechatMoments.NAME, Wechat.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
        int[] buttons = {R.id.shareBoardChannelOneButton, R.id.shareBoardChannelTwoButton, R.id.shareBoardChannelThreeButton,
                R.id.shareBoardChannelFourButton, R.id.shareBoardChannelFiveButton};
        for (int i = 0; i < platforms.length; i++) {
            Platform platform = ShareSDK.getPlatform(platforms[i]);
            String expected = "分享成功";
            // Index 1 (Wechat) is made to fail and index 2 (QQ) to cancel; the other three
            // succeed, and each outcome has its own toast.
            if (i == 1) {
                platform.setNextShareError(new RuntimeException("denied"));
                expected = "分享失败";
            } else if (i == 2) {
                platform.setNextShareCancel();
                expected = "已取消分享";
            }
            share(detail, buttons[i]);
            // An effectively final copy so the lambda can capture it.
            String toast = expected;
            idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            // Clears toasts so the next platform's wait cannot match the previous toast.
            ShadowToast.reset();
            // The book name may appear in either the title or the text, so the two are checked
            // together.
            String all = platform.getLastShareParams().getTitle() + platform.getLastShareParams().getText();
            assertTrue(all, all.contains("青石镇纪事"));
        }
        assertEquals(shareLink("book", "1"), ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams().getUrl());

        // The sixth button copies the share link to the clipboard instead of sharing it.
        share(detail, R.id.shareBoardChannelSixButton);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shareLink("book", "1"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the share dialog, taps one channel, and requires the dialog to close on that tap.
     */
    private static void share(BookDetailActivity_ detail, int button) {
        detail.findViewById(R.id.btn_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertTrue(!dialog.isShowing());
    }
}
