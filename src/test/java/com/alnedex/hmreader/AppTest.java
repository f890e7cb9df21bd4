package com.alnedex.hmreader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.base.WelcomeActivity_;
import com.alnedex.hmreader.common.dao.ArticleRepository;
import com.alnedex.hmreader.common.dao.AudioChapterRepository;
import com.alnedex.hmreader.common.dao.AudioDownloadRecordRepository;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.dao.TextChapterCache;
import com.iflytek.lab.util.PreferenceUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import hmstub.StubServer;

/**
 * Base of the app's tests: the app runs under Robolectric against the stand-in server, which is
 * started once per test run on the port the app's settings name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SeededApp.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(18080);
        }
    }

    /**
     * The app's singletons outlive a test in this JVM: the broadcast manager would still deliver to
     * the screens of earlier tests, and the repositories hold the database of the test before.
     */
    @Before
    public void freshSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{ArticleRepository.class, AudioChapterRepository.class,
                AudioDownloadRecordRepository.class, BookRepository.class, TextChapterCache.class}) {
            reset(type, "instance");
        }
        reset(LocalBroadcastManager.class, "mInstance");
    }

    static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grantPhoneState() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp threads). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A shared link: the share page that the config names, with the id, this user and the channel. */
    protected static String shareLink(String page, String id) {
        return SeededApp.SERVER + "page/share/" + page + ".html?" + page + "Id=" + id + "&userId="
                + PreferenceUtils.getInstance().getString("app_user_id") + "&channelId=2";
    }

    /** Starts the app from its launcher activity and brings up the main screen it opens. */
    protected static MainActivity_ startApp() {
        grantPhoneState();
        Robolectric.buildActivity(WelcomeActivity_.class).setup();
        return nextActivity(MainActivity_.class);
    }

    /** Waits for the activity that the app starts next and brings it up. */
    protected static <T extends Activity> T nextActivity(Class<T> type) {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        if (!type.getName().equals(next[0].getComponent().getClassName())) {
            fail("started " + next[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }
}
