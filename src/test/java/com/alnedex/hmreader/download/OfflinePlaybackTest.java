/*
 * Checks that a downloaded book chapter or article plays from its file while the network and the
 * stub server are cut off. playOffline opens the record's detail, cuts the connection, taps an
 * item, builds the player screen from the started intent, starts AudioService_ by hand, and checks
 * that the newest media player reads the downloaded file. Every ShadowMediaPlayer created is
 * appended to players, and the checks use the last one.
 */
package com.alnedex.hmreader.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity_;
import com.alnedex.hmreader.app.book.controller.BookReadActivity_;
import com.alnedex.hmreader.app.mine.controller.DownloadedActivity_;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.media.AudioService_;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflinePlaybackTest extends DownloadAppTest {

    /**
     * Filled by the create listener, so the newest player is last.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * Lifts the failing paths after each test, since playOffline cuts off the server.
     */
    @After
    public void online() {
        server.failPaths();
    }

    /**
     * Opens the only record in the manager, goes offline and taps the record's item at this
     * position; the screen it opens starts the audio service, which prepares the player from the
     * downloaded file.
     */
    private Activity playOffline(MainActivity_ main, int position, Class<? extends Activity> screen, String file) {
        ListView records = list(openManager(main), 0);
        shadowOf(records).performItemClick(0);
        DownloadedActivity_ detail = nextActivity(DownloadedActivity_.class);
        ListView items = (ListView) detail.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                .findViewById(android.R.id.list);
        idleUntil(() -> items.getAdapter() != null);

        // Neither the device network nor the stub server is available from here on.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.failPaths("");
        String path = new File(app().getExternalFilesDir(""), file).getPath();
        // Gives the shadow player a duration of 8000 and no preparation delay for this file, so it
        // can prepare from it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(8000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        items.getAdapter().getView(position, null, items).performClick();
        // The tap only asks for the screen; the screen is built from that intent here.
        Activity player = Robolectric.buildActivity(screen, shadowOf(app()).getNextStartedActivity()).setup().get();
        idleUntil(() -> true);
        Intent play;
        // Skips other service starts until the request for AudioService_ comes up.
        do {
            play = shadowOf(app()).getNextStartedService();
        } while (!AudioService_.class.getName().equals(play.getComponent().getClassName()));
        Robolectric.buildService(AudioService_.class, play).create().startCommand(0, 1);
        // Waits until the playback service is active and the newest player has left the preparing
        // state.
        idleUntil(() -> AudioPlaybackService.isActive() && !players.isEmpty()
                && players.get(players.size() - 1).getState() != ShadowMediaPlayer.State.PREPARING);
        assertEquals(DataSource.toDataSource(path), players.get(players.size() - 1).getDataSource());
        return player;
    }

    private void idleUntilPlaying() {
        idleUntil(() -> players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void downloadedChapterPlaysFromItsFileWithoutNetwork() {
        queueBook3();
        runDownloads();
        // Position 1 holds chapter one, whose file is the one expected.
        playOffline(startApp(), 1, BookReadActivity_.class, "book/3/audio/1.mp3");
        idleUntilPlaying();
        assertEquals(1, AudioPlaybackService.currentChapter.getChapterId());
    }

    @Test
    public void downloadedArticlePlaysFromItsFileWithoutNetwork() {
        MainActivity_ main = startApp();
        queueArticle1(main);
        runDownloads();
        // Article 1's record has only one item, at position 0.
        playOffline(main, 0, ArticlePlayerActivity_.class, "article/1/audio/1.mp3");
        idleUntilPlaying();
        assertEquals("1", AudioPlaybackService.currentArticle.getArticleId());
    }
}
