/*
 * Each test gets the intent for the main screen by running the welcome screen first, then builds
 * MainActivity_ with that intent. One test fails the channel request and checks the reload view.
 * One stops the server with no network and checks the offline toast. One plays an article on
 * mobile data and checks the cellular warning dialog. The network state is set through the shadow
 * ConnectivityManager.
 */
package com.alnedex.hmreader.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.alnedex.hmreader.AppTest;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.base.WelcomeActivity_;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.media.AudioService_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import hmstub.StubServer;

/** Failures the start and the home tab meet: each test needs a fresh answer cache, so none loads channels first. */
public class ChannelFailureTest extends AppTest {

    /**
     * The phone-state permission is granted before the welcome screen starts. The activity that
     * screen launches is returned as the intent for the main screen.
     */
    private Intent mainIntent() {
        grantPhoneState();
        Robolectric.buildActivity(WelcomeActivity_.class).setup();
        final Intent[] next = new Intent[1];
        // A one-slot array holds the captured intent, because a lambda can only write through an
        // effectively final reference.
        idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    private void network(NetworkInfo info) {
        // Passing null leaves the app with no active network.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void failedChannelsShowReloadViewAndTapLoadsAgain() {
        // failPaths with a path makes that request fail; calling it with no arguments clears all
        // failures, as the test does before tapping.
        server.failPaths("/app/channels");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, mainIntent()).setup().get();
        View error = main.findViewById(R.id.error_layout);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        server.failPaths();
        // Failures are cleared first, so the reload from this tap succeeds, both tabs appear and
        // the error view hides again.
        error.performClick();
        TabLayout tabs = (TabLayout) main.findViewById(android.R.id.tabs);
        idleUntil(() -> tabs.getTabCount() == 2);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void requestFailingOfflineShowsTheOfflineNotice() throws Exception {
        Intent intent = mainIntent();
        // The server is stopped only after mainIntent, so the welcome screen's own requests still
        // succeed; only the main screen's requests meet the dead server and missing network.
        server.stop();
        network(null);
        try {
            Robolectric.buildActivity(MainActivity_.class, intent).setup();
            String notice = app().getString(R.string.common_network_unavailable_tip);
            idleUntil(() -> notice.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The field is pointed at a newly started server in finally, so it refers to a running
            // one even when the wait above fails.
            server = StubServer.start(18080);
        }
    }

    @Test
    public void playbackOnMobileDataShowsTheCellularWarning() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, mainIntent()).setup().get();
        // The active network becomes a connected mobile network, which is what triggers the
        // warning.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Article article = new Article();
        article.setArticleId("1");
        article.setTitle("清晨的菜市场");
        article.setAudioUrl("article/1/audio.mp3");
        ArrayList<Article> list = new ArrayList<>();
        list.add(article);
        // The shadow MediaPlayer can only prepare a data source that has registered media info,
        // here 8000 ms long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(article.absoluteAudioUrl()), new ShadowMediaPlayer.MediaInfo(8000, 0));
        AudioPlaybackService.startArticlePlayback(main, article, list);
        // startArticlePlayback only records a service start; the test builds AudioService_ with
        // that intent and runs startCommand itself.
        Intent play = shadowOf(main).getNextStartedService();
        Robolectric.buildService(AudioService_.class, play).create().startCommand(0, 1);
        // The player starts what the service has prepared.
        idleUntil(() -> true);
        // The play/pause broadcast asks for playback, and on mobile data the warning dialog shows
        // instead.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.alnedex.hmreader.PLAY_PAUSE"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.common_permission_cellular_desc),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(com.iflytek.lab.R.id.message)).getText().toString());
    }
}
