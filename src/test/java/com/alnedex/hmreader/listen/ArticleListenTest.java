/*
 * Tests of article playback from the play buttons in the article tab's rows. Article 1 has an
 * audio file and article 2 is fetched as text and spoken. playRow opens the app and the article
 * tab on first use, then lays out the list so that its rows exist before one is tapped. said
 * matches spoken sentences by their ending.
 */
package com.alnedex.hmreader.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.base.WelcomeActivity_;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.prefs.ReaderFlags;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Articles played from the article tab's play boxes: 1 and 4 have audio, 2 and 3 are spoken. */
public class ArticleListenTest extends PlayerTest {

    /**
     * Kept for the rest of the test, so the app and tab are opened only once per test.
     */
    private ListView list;

    /** Taps the play box of the article tab's row. */
    private void playRow(int position) {
        if (list == null) {
            open(Robolectric.buildActivity(WelcomeActivity_.class));
            // Child 3 of the tab bar is the article tab, whose list must hold all four articles
            // before any row is tapped.
            MainActivity_ main = next(MainActivity_.class);
            ((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            list = (ListView) main.findViewById(R.id.article_list);
            idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        }
        // Measuring and laying out at 1080 by 1920 makes the ListView create its row views;
        // without this, getChildAt has nothing to return. Position is a child index, so it names a
        // row only while all the rows fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(position).findViewById(R.id.cb_play_pause).performClick();
    }

    private static boolean said(String sentence) {
        // A match on the ending counts, so a spoken entry only has to end with the sentence.
        return spoken().stream().anyMatch(spoken -> spoken.endsWith(sentence));
    }

    @Test
    public void anArticleWithoutAudioIsFetchedAndSpoken() {
        // The count is taken first, so the check proves that exactly one new text fetch was made
        // for article 2.
        int fetched = server.requestCount("oss/article/2/content.txt");
        playRow(1);
        play(() -> said("整理抽屉的时候，我翻出了一封没有寄出的信。"));
        assertEquals(fetched + 1, server.requestCount("oss/article/2/content.txt"));
    }

    @Test
    public void anArticlesAudioPlaysAndTheNextArticleIsSpokenAfterIt() {
        // The audio URL is registered as 8000 ms long, so the shadow player can prepare it and
        // finish after pass(8000).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "oss/article/1/audio.mp3"), new ShadowMediaPlayer.MediaInfo(8000, 0));
        playRow(0);
        play(() -> ReaderFlags.playing);
        assertEquals("1", AudioPlaybackService.currentArticle.getArticleId());
        // While article 1's audio plays, nothing is spoken. Once its 8000 ms are over, article 2
        // (which has no audio) is spoken and no audio player remains.
        assertTrue(spoken().isEmpty());
        pass(8000);
        play(() -> said("整理抽屉的时候，我翻出了一封没有寄出的信。"));
        assertNull(audio);
    }
}
