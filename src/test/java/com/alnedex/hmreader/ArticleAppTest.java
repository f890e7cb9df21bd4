package com.alnedex.hmreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnedex.hmreader.app.article.controller.ArticleFragmentFactory;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.base.WelcomeActivity_;
import com.alnedex.hmreader.common.media.AudioService_;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.iflytek.lab.widget.AutoLoadMoreListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * Article tests start the app on Wi-Fi, open the article tab (tab 3) and wait for its first page.
 * Articles 1 and 4 of the stand-in server have audio, 2 and 3 are spoken by TTS.
 */
public abstract class ArticleAppTest extends AppTest {

    protected ActivityController<MainActivity_> mainScreen;
    protected MainActivity_ main;
    /** The article tab's view; other tabs hold views with the same ids. */
    protected View tab;
    protected ListView list;
    private ServiceController<AudioService_> audio;

    @Before
    public void openArticleTab() {
        grantPhoneState();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (String id : new String[]{"1", "4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SeededApp.SERVER + "oss/article/" + id + "/audio.mp3"),
                    new ShadowMediaPlayer.MediaInfo(8000, 0));
        }
        Robolectric.buildActivity(WelcomeActivity_.class).setup();
        mainScreen = nextScreen(MainActivity_.class);
        main = mainScreen.get();
        ((LinearLayout) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ArticleFragmentFactory) {
                tab = fragment.getView();
            }
        }
        list = (ListView) tab.findViewById(R.id.article_list);
        idleUntil(() -> list.getAdapter() != null);
        layout(list);
        // laying out the list asks for page 2, which is empty and ends the paging
        idleUntil(() -> loadAll(list));
    }

    /** Like nextActivity, keeping the controller to drive the screen's life cycle. */
    protected static <T extends Activity> ActivityController<T> nextScreen(Class<T> type) {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    @After
    public void stopPlayback() {
        if (audio != null) {
            audio.destroy();
        }
        ReaderFlags.playing = false;
    }

    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Waits, with the main looper held, until the server got a request after the first {@code before}. */
    protected static void awaitRequest(String path, int before) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (server.requestCount(path) <= before && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    protected static boolean loadAll(ListView list) {
        try {
            Field field = AutoLoadMoreListView.class.getDeclaredField("loadAll");
            field.setAccessible(true);
            return field.getBoolean(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected View row(int position) {
        layout(list);
        return list.getChildAt(position);
    }

    /** Runs the audio service on the start intent the app sent, as the host would. */
    protected void runAudioService(Intent start) {
        audio = Robolectric.buildService(AudioService_.class, start).create().startCommand(0, 1);
    }

    protected static void installClients(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app().getPackageManager()).installPackage(info);
        }
    }
}
