/*
 * Robolectric tests that drive the article audio player end to end, from a tap on a row of the
 * article tab. openPlayer records the player's controller and activity in the two fields and
 * returns the service intent the player started. Most tests then pass that intent to
 * runAudioService and wait on ReaderFlags.playing before checking views. The text and image
 * helpers read from the recorded player, so they only work after openPlayer. The tests cover
 * progress and seeking, previous and next, the play list, favourites through the test server, the
 * extra buttons, reopening from the main screen, and the voice screen.
 */
package com.alnedex.hmreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnedex.hmreader.app.article.controller.ArticleDetailActivity_;
import com.alnedex.hmreader.app.article.controller.ArticlePlayListActivity_;
import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity_;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.book.controller.AnchorActivity_;
import com.alnedex.hmreader.app.book.controller.ShareDialogFragment;
import com.alnedex.hmreader.app.mine.data.CollectRepository;
import com.alnedex.hmreader.common.dialog.SleepTimerDialog;
import com.alnedex.hmreader.common.media.AudioService_;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.tts.TTSService_;
import com.iflytek.lab.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class ArticlePlayerTest extends ArticleAppTest {

    /**
     * Kept so a test can deliver a later intent to the same player instance through newIntent
     * instead of building a second activity.
     */
    private ActivityController<ArticlePlayerActivity_> playerScreen;
    /**
     * The player under test; null until openPlayer runs.
     */
    private ArticlePlayerActivity_ player;

    /** Taps a row of the article tab; the player opens and asks the audio service to play. */
    private Intent openPlayer(int position) {
        // The row position also serves as the item id in the click.
        list.performItemClick(row(position), position, position);
        playerScreen = nextScreen(ArticlePlayerActivity_.class);
        player = playerScreen.get();
        // getNextStartedService removes the intent from Robolectric's queue, so this returns the
        // start the player made and later calls see only newer starts.
        return shadowOf(app()).getNextStartedService();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // getCreatedFromResId yields the drawable resource the image was set from, so icon state
        // can be compared with R.drawable constants.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowOpensThePlayerAndPlaybackStarts() {
        Intent start = openPlayer(0);
        // Row 0 is article "1"; before any download its status icon shows the undownloaded
        // drawable.
        assertEquals("清晨的菜市场", text(R.id.title_text));
        assertEquals(R.drawable.status_undownload, image(R.id.status_icon));
        assertEquals(AudioService_.class.getName(), start.getComponent().getClassName());
        assertEquals("1", start.<Article>getParcelableExtra("article").getArticleId());

        // Playback only begins once the test hands the service its intent.
        runAudioService(start);
        idleUntil(() -> ReaderFlags.playing);
        // Two seconds into an eight-second clip gives 2 / 8 × 100 = 25 on the seek bar, which the
        // following asserts check.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals("00:02", text(R.id.current_time_text));
        assertEquals("00:08", text(R.id.total_time_text));
        assertEquals(25, ((SeekBar) player.findViewById(R.id.seek_bar)).getProgress());
        assertEquals(R.drawable.ic_pause, image(R.id.play_pause_button));

        // The same button toggles: the first tap clears the playing flag and swaps the icon to
        // play, the second tap resumes.
        player.findViewById(R.id.play_pause_button).performClick();
        idleUntil(() -> !ReaderFlags.playing);
        assertEquals(R.drawable.ic_play, image(R.id.play_pause_button));
        player.findViewById(R.id.play_pause_button).performClick();
        idleUntil(() -> ReaderFlags.playing);

        // seeking to 75% of 8 s leaves 2 s before the service moves on to the next article
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.seek_bar);
        seekBar.setProgress(75);
        // setProgress alone does not seek, so the test fires the stop-tracking callback as the end
        // of a drag would; 75 on the bar maps to 6 of 8 seconds, shown as 00:06.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("00:06", text(R.id.current_time_text));
        // 2100 ms is just over the 2 s left, so the end of article 1 has been reached when the
        // title is read.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals("一封没有寄出的信", text(R.id.title_text));
    }

    @Test
    public void previousAndNextMoveThroughTheList() {
        runAudioService(openPlayer(0));
        idleUntil(() -> ReaderFlags.playing);
        // On the first item, previous only shows the empty-list toast and the title stays on
        // article 1.
        player.findViewById(R.id.previous_button).performClick();
        assertEquals(player.getString(R.string.player_list_empty_pre), ShadowToast.getTextOfLatestToast());
        assertEquals("清晨的菜市场", text(R.id.title_text));

        player.findViewById(R.id.next_button).performClick();
        assertEquals("一封没有寄出的信", text(R.id.title_text));
        // Article 2 has no total time to show, and its status icon switches to the web drawable.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.total_time_text).getVisibility());
        assertEquals(R.drawable.status_web, image(R.id.status_icon));
        // the playing service moves on: article 2 has no audio, so it is spoken
        idleUntil(() -> {
            Intent next = shadowOf(app()).getNextStartedService();
            return next != null && TTSService_.class.getName().equals(next.getComponent().getClassName())
                    && "2".equals(next.<Article>getParcelableExtra("article").getArticleId());
        });
    }

    @Test
    public void playListMarksThePlayingArticleAndATapPlaysIt() {
        runAudioService(openPlayer(0));
        idleUntil(() -> ReaderFlags.playing);
        player.findViewById(R.id.playlist_button).performClick();
        ArticlePlayListActivity_ playList = nextActivity(ArticlePlayListActivity_.class);
        // The title is formatted with 4, the number of articles in the list.
        assertEquals(playList.getString(R.string.article_playlist_title, 4),
                ((TextView) playList.findViewById(R.id.action_bar_title)).getText().toString());
        ListView rows = (ListView) playList.findViewById(android.R.id.list);
        // The ListView creates its row children only once it is laid out, so getChildAt would
        // otherwise return null.
        layout(rows);
        // Only the playing row, row 0, shows the playing indicator; row 3 hides it.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_playing_state).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(3).findViewById(R.id.iv_playing_state).getVisibility());
        assertEquals("时长 00:06", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("大小 0.02M", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_size)).getText().toString());
        // Row 1 (article 2, which has no audio) hides its duration field.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_duration).getVisibility());

        // Tapping row 3 closes the list and starts the player again with article "4".
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        assertTrue(playList.isFinishing());
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ArticlePlayerActivity_.class.getName(), next.getComponent().getClassName());
        // the player is below the list: the single-top start hands it the new article
        playerScreen.newIntent(next);
        assertEquals("夜读", text(R.id.title_text));
        // The player asked for playback of the newly chosen article.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals("4", start.<Article>getParcelableExtra("article").getArticleId());
    }

    @Test
    public void playerFavouriteFollowsTheServer() {
        openPlayer(0);
        assertEquals(R.drawable.like_default, image(R.id.favorite_icon));
        player.findViewById(R.id.favorite_icon).performClick();
        // The favourite state is waited on through the local collect record for id "1", which
        // appears once the praise call has gone through.
        idleUntil(() -> new CollectRepository().findByCollectId("1") != null);
        assertEquals(R.drawable.like, image(R.id.favorite_icon));
        assertEquals("1", server.lastParams("app/article/praise").get("articleId"));

        // A second tap reverses the first: the record goes, the icon returns to default, and the
        // server sees an unpraise.
        player.findViewById(R.id.favorite_icon).performClick();
        idleUntil(() -> new CollectRepository().findByCollectId("1") == null);
        assertEquals(R.drawable.like_default, image(R.id.favorite_icon));
        assertEquals("1", server.lastParams("app/article/unpraise").get("articleId"));
    }

    @Test
    public void playerExtrasDownloadTimerVoiceMenuAndReading() {
        openPlayer(0);
        // The guide button is shown at first; tapping it hides the hint.
        assertEquals(View.VISIBLE, player.findViewById(R.id.guide_button).getVisibility());
        player.findViewById(R.id.guide_button).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.guide_hint).getVisibility());

        // The status icon is tapped again on every poll, because the expected toast only appears
        // after the author detail request has been answered.
        idleUntil(() -> server.requestCount("app/author/detail") > 0);
        idleUntil(() -> {
            player.findViewById(R.id.status_icon).performClick();
            return player.getString(R.string.yun_2, 1).equals(ShadowToast.getTextOfLatestToast());
        });
        player.findViewById(R.id.play_mode_icon).performClick();
        // The play-mode icon opens the sleep timer dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SleepTimerDialog);
        player.findViewById(R.id.book_button).performClick();
        // The share fragment is added through a transaction, so pending transactions are run
        // before the fragments are listed.
        player.getSupportFragmentManager().executePendingTransactions();
        boolean menu = false;
        // The flag becomes true if any attached fragment is the share menu.
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            menu |= fragment instanceof ShareDialogFragment;
        }
        assertTrue(menu);
        player.findViewById(R.id.avatar_image).performClick();
        assertEquals(AnchorActivity_.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // The background image opens the reading screen for the same article and finishes the
        // player.
        player.findViewById(R.id.background_image).performClick();
        Intent read = shadowOf(app()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity_.class.getName(), read.getComponent().getClassName());
        assertEquals("1", read.<Article>getParcelableExtra("article").getArticleId());
        assertTrue(player.isFinishing());
    }

    @Test
    public void theMainScreensLastItemReopensThePlayer() {
        // Row 3 is article "4"; after the player closes, the main screen's third tab reopens it
        // with that article and the full list of four.
        runAudioService(openPlayer(3));
        idleUntil(() -> ReaderFlags.playing);
        player.findViewById(R.id.close_button).performClick();
        assertTrue(player.isFinishing());
        // The main screen goes through pause and resume after the player closes, before its tab is
        // tapped.
        mainScreen.pause().resume();
        ((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        Intent reopened = shadowOf(app()).getNextStartedActivity();
        assertEquals(ArticlePlayerActivity_.class.getName(), reopened.getComponent().getClassName());
        assertEquals("4", reopened.<Article>getParcelableExtra("article").getArticleId());
        assertEquals(4, reopened.getParcelableArrayListExtra("articles").size());
    }

    @Test
    public void theVoiceScreenOpensAgainWhenTheSavedVoiceIsNoLongerListed() {
        // the voice chosen earlier is one the server no longer lists
        PreferenceUtils.getInstance().putString("anchor_avatar", "anchor/retired.png");
        PreferenceUtils.getInstance().putString("anchor_identifier", "retired");
        openPlayer(0);
        // Runs twice: each time the avatar opens the voice screen and the test waits for its two
        // listed voices, showing that the screen opens again after a back press.
        for (int i = 0; i < 2; i++) {
            player.findViewById(R.id.avatar_image).performClick();
            AnchorActivity_ anchors = nextActivity(AnchorActivity_.class);
            ViewGroup grid = (ViewGroup) anchors.findViewById(R.id.anchor_layout);
            idleUntil(() -> grid.getChildCount() == 2);
            anchors.onBackPressed();
        }
    }
}
