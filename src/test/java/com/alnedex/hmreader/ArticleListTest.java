/*
 * Tests the article tab's list as a user drives it: paging, pull-to-refresh, error recovery, the
 * per-row play box, and the per-row sheet with its favourite, download and share actions. Each
 * test starts from the state the base class leaves, four articles on one page with paging ended.
 * It checks both the screen and what the test server received, through its request counts and last
 * parameters. Tests that make the server fail clear those failures in finally, since one server
 * serves the whole run.
 */
package com.alnedex.hmreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.mine.data.CollectRepository;
import com.alnedex.hmreader.common.download.DownloadService;
import com.alnedex.hmreader.common.media.AudioService_;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.tts.TTSService_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ArticleListTest extends ArticleAppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Goes through row(), which lays the list out again, so the box is read from the row as
     * currently bound.
     */
    private CheckBox playBox(int position) {
        return (CheckBox) row(position).findViewById(R.id.cb_play_pause);
    }

    @Test
    public void tabListsTheArticlesTenAPage() throws InterruptedException {
        assertEquals(4, list.getAdapter().getCount());
        View audioRow = row(0);
        assertEquals("清晨的菜市场", text(audioRow, R.id.tv_article_title));
        assertEquals("林远", text(audioRow, R.id.tv_article_author));
        // 00:08 comes from the 8000 ms duration the base class registers with the shadow media
        // player for article 1's audio.
        assertEquals("00:08", text(audioRow, R.id.tv_article_duration));
        assertEquals(main.getResources().getColor(R.color.text_article_title_unread),
                ((TextView) audioRow.findViewById(R.id.tv_article_title)).getCurrentTextColor());
        assertEquals(View.GONE, audioRow.findViewById(R.id.iv_download_state).getVisibility());
        assertFalse(((CheckBox) audioRow.findViewById(R.id.cb_play_pause)).isChecked());
        // Row 1 holds article 2, which is spoken by TTS and has no audio length to show.
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_article_duration).getVisibility());
        // the end of the list asked for page 2 of ten; its short answer ends the paging
        assertEquals("2", server.lastParams("app/articles").get("pageNum"));
        assertEquals("10", server.lastParams("app/articles").get("pageSize"));
        // Showing the last row again fires the scroll check, but with paging ended no request may
        // reach the server during the wait. A plain sleep is enough because the count is kept on
        // the server side.
        int asked = server.requestCount("app/articles");
        row(3);
        Thread.sleep(300);
        assertEquals(asked, server.requestCount("app/articles"));
    }

    private SwipeRefreshLayout pullToRefresh() throws Exception {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab.findViewById(R.id.swipeRefreshLayout);
        // The tab's listener is private to SwipeRefreshLayout, so it is read by reflection and
        // called as a pull would call it. setRefreshing(true) alone shows the spinner without
        // notifying the listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        return refresh;
    }

    @Test
    public void pullToRefreshReloadsThePagesFromTheFirst() throws Exception {
        int asked = server.requestCount("app/articles");
        SwipeRefreshLayout refresh = pullToRefresh();
        awaitRequest("app/articles", asked);
        assertEquals("1", server.lastParams("app/articles").get("pageNum"));
        idleUntil(() -> !refresh.isRefreshing());
        assertEquals(View.GONE, tab.findViewById(R.id.loading_layout).getVisibility());
        // Still four, not eight: the refreshed first page replaces the list rather than being
        // appended.
        assertEquals(4, list.getAdapter().getCount());
        // the refresh lifted the end of the list, so load-more asks for page 2 again
        row(3);
        idleUntil(() -> loadAll(list));
        assertEquals("2", server.lastParams("app/articles").get("pageNum"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapReloads() throws Exception {
        // From here, each articles request fails until failPaths() is called with no paths.
        server.failPaths("app/articles");
        View error = tab.findViewById(R.id.error_layout);
        try {
            SwipeRefreshLayout refresh = pullToRefresh();
            idleUntil(() -> !refresh.isRefreshing());
            assertEquals(View.VISIBLE, error.getVisibility());
        } finally {
            // Cleared before the tap so that the reload can succeed, and in finally so that a
            // failing assertion does not leave the shared server failing for later tests.
            server.failPaths();
        }
        int asked = server.requestCount("app/articles");
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        awaitRequest("app/articles", asked);
        assertEquals("1", server.lastParams("app/articles").get("pageNum"));
        idleUntil(() -> list.getAdapter().getCount() == 4);
    }

    @Test
    public void playBoxPlaysOrSpeaksAndASecondTapPauses() {
        playBox(0).performClick();
        // Robolectric records the started service instead of running it. The intent names the
        // service and carries the article.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(AudioService_.class.getName(), start.getComponent().getClassName());
        assertEquals("1", start.<Article>getParcelableExtra("article").getArticleId());
        // The audio service is run by hand, and only then does playback set ReaderFlags.playing,
        // which the box follows.
        runAudioService(start);
        idleUntil(() -> ReaderFlags.playing);
        assertTrue(playBox(0).isChecked());

        playBox(0).performClick();
        idleUntil(() -> !ReaderFlags.playing);
        assertFalse(playBox(0).isChecked());

        // Article 2 goes to the TTS service instead; that service is not run here, yet the box is
        // checked straight after the tap.
        playBox(1).performClick();
        start = shadowOf(app()).getNextStartedService();
        assertEquals(TTSService_.class.getName(), start.getComponent().getClassName());
        assertEquals("2", start.<Article>getParcelableExtra("article").getArticleId());
        assertTrue(playBox(1).isChecked());
    }

    /**
     * Opens the row's context sheet and returns it as the latest dialog Robolectric has recorded.
     */
    private Dialog openSheet(int position) {
        row(position).findViewById(R.id.atv_context_menu).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The resource id the sheet's favourite image was created from, which tells the normal state
     * from the selected one.
     */
    private static int imageOf(Dialog sheet) {
        return shadowOf(((ImageView) sheet.findViewById(R.id.iv_cover)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sheetFavouriteAddsAndCancelsOnTheServerAndLocally() {
        Dialog sheet = openSheet(0);
        assertEquals(R.drawable.btn_article_favorite_normal, imageOf(sheet));
        sheet.findViewById(R.id.iv_cover).performClick();
        // The favourite counts as done once it is stored locally; the server request and the toast
        // are checked after that.
        idleUntil(() -> new CollectRepository().findByCollectId("1") != null);
        assertEquals("1", server.lastParams("app/article/praise").get("articleId"));
        assertEquals(main.getString(R.string.article_favorite_add), ShadowToast.getTextOfLatestToast());

        sheet = openSheet(0);
        assertEquals(R.drawable.btn_article_favorite_selected, imageOf(sheet));
        sheet.findViewById(R.id.iv_cover).performClick();
        idleUntil(() -> new CollectRepository().findByCollectId("1") == null);
        assertEquals("1", server.lastParams("app/article/unpraise").get("articleId"));
        assertEquals(main.getString(R.string.article_favorite_remove), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedFavouriteIsNotKept() {
        // The praise path now answers with an error code and message instead of success, until
        // failWithCode(null, null) lifts this.
        server.failWithCode("9001", "busy", "app/article/praise");
        try {
            openSheet(0).findViewById(R.id.iv_cover).performClick();
            idleUntil(() -> main.getString(R.string.article_no_previous).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.failWithCode(null, null);
        }
        // A refused favourite leaves neither a local record nor the selected icon.
        assertNull(new CollectRepository().findByCollectId("1"));
        assertEquals(R.drawable.btn_article_favorite_normal, imageOf(openSheet(0)));
    }

    @Test
    public void sheetDownloadQueuesTheAudioAndTheRowShowsIt() {
        // Article 2 has no audio, so the sheet says so and its download entry takes no clicks.
        Dialog spoken = openSheet(1);
        assertEquals(main.getString(R.string.article_no_audio), ((TextView) spoken.findViewById(R.id.tv_status)).getText().toString());
        assertFalse(spoken.findViewById(R.id.ll_download).isClickable());

        openSheet(0).findViewById(R.id.ll_download).performClick();
        // The expected toast is the yun_2 text formatted with 1, the one queued download.
        idleUntil(() -> main.getString(R.string.yun_2, 1).equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> row(0).findViewById(R.id.iv_download_state).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.article_download_loading,
                shadowOf(row(0).findViewById(R.id.iv_download_state).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, row(3).findViewById(R.id.iv_download_state).getVisibility());
        // the service fetches it; the manifest's receiver moves it and the list shows it done
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        idleUntil(() -> shadowOf(row(0).findViewById(R.id.iv_download_state).getBackground()).getCreatedFromResId()
                == R.drawable.article_download_success);
    }

    @Test
    public void sheetSharesToTheFivePlatformsAndCopiesTheLink() {
        // Registers the client apps' packages with the shadow package manager, so the app sees
        // them as installed.
        installClients("com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo");
        for (int button : new int[]{R.id.share_moments, R.id.share_wechat, R.id.share_qq, R.id.share_zone, R.id.share_weibo}) {
            openSheet(0).findViewById(button).performClick();
            idleUntil(() -> main.getString(R.string.toast_share_success).equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast makes the next wait see only the toast of the next share, not
            // this one.
            ShadowToast.reset();
        }
        String link = shareLink("article", "1");
        // The last parameters each platform received are checked after the loop.
        Platform.ShareParams moments = ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams();
        assertEquals(link, moments.getUrl());
        // The moments share goes out as music, carrying article 1's audio URL.
        assertEquals(Platform.SHARE_MUSIC, moments.getShareType());
        assertEquals(SeededApp.SERVER + "oss/article/1/audio.mp3", moments.getMusicUrl());
        assertEquals("清晨的菜市场", ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().getTitle());
        // The QQ and QZone shares carry the link in titleUrl and siteUrl rather than in url.
        assertEquals(link, ShareSDK.getPlatform(QQ.NAME).getLastShareParams().getTitleUrl());
        assertEquals(link, ShareSDK.getPlatform(QZone.NAME).getLastShareParams().getSiteUrl());
        assertTrue(ShareSDK.getPlatform(SinaWeibo.NAME).getLastShareParams().getText().contains("<<清晨的菜市场>>"));

        openSheet(0).findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy entry puts the same share link on the system clipboard.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.hm_copy_success), ShadowToast.getTextOfLatestToast());
    }
}
