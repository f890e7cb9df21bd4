package com.alnedex.hmreader.listen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.AppTest;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadActivity_;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.media.AudioService_;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.sleeptimer.SleepTimer;
import com.alnedex.hmreader.common.tts.TTSService_;
import com.alnedex.hmreader.common.widget.BookView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Base of the listening tests: the app's two playback services run as the host runs them (a start
 * reaches the one live instance, a stop or stopSelf ends it), on Wi-Fi unless a test says otherwise.
 */
public abstract class PlayerTest extends AppTest {

    ServiceController<TTSService_> tts;
    ServiceController<AudioService_> audio;
    /** Screens opened by a test, closed after it so that none hears the next test's broadcasts. */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private TextToSpeech bound;

    @Before
    public void wifi() {
        grantPhoneState();
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stopServices() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        tts = end(tts);
        audio = end(audio);
        SleepTimer.getInstance().stop();
        AppConfig.retryCount = 0;
        ReaderFlags.playing = false;
    }

    <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /** Hands the intent the app started to the screen already open, as a single-top activity gets it. */
    void reopen(Activity screen) {
        Intent[] next = new Intent[1];
        play(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        for (ActivityController<?> open : screens) {
            if (open.get() == screen) {
                open.newIntent(next[0]);
            }
        }
    }

    /** Brings up the activity the app starts next. */
    <T extends Activity> T next(Class<T> type) {
        Intent[] next = new Intent[1];
        play(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return open(Robolectric.buildActivity(type, next[0]));
    }

    /** Runs the app until the condition holds, delivering service starts and stops on the way. */
    void play(BooleanSupplier condition) {
        idleUntil(() -> {
            services();
            return condition.getAsBoolean();
        });
    }

    private void services() {
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (engine != null && engine != bound) {
            // the host has bound the speech engine
            bound = engine;
            shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        Intent intent;
        stopped();
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(TTSService_.class.getName())) {
                tts = tts == null ? Robolectric.buildService(TTSService_.class, intent).create() : tts.withIntent(intent);
                tts.startCommand(0, 1);
            } else if (intent.getComponent().getClassName().equals(AudioService_.class.getName())) {
                audio = audio == null ? Robolectric.buildService(AudioService_.class, intent).create() : audio.withIntent(intent);
                audio.startCommand(0, 1);
            }
            stopped();
        }
    }

    private void stopped() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStoppedService()) != null) {
            if (intent.getComponent().getClassName().equals(TTSService_.class.getName())) {
                tts = end(tts);
            } else if (intent.getComponent().getClassName().equals(AudioService_.class.getName())) {
                audio = end(audio);
            }
        }
        if (tts != null && shadowOf(tts.get()).isStoppedBySelf()) {
            tts = end(tts);
        }
        if (audio != null && shadowOf(audio.get()).isStoppedBySelf()) {
            audio = end(audio);
        }
    }

    private static <T extends Service> ServiceController<T> end(ServiceController<T> service) {
        if (service != null) {
            service.destroy();
        }
        return null;
    }

    /** A book as the book's screens hand it on; what an earlier test saved of it is forgotten. */
    static Book book(String id, String name, int chapters) {
        Book book = new Book();
        book.setBookId(id);
        book.setName(name);
        book.setLatestChapterCount(chapters);
        BookRepository.getInstance().saveBook(book);
        return book;
    }

    /** The reader opened on a chapter the way the book's screens open it, once the page shows. */
    BookReadActivity_ reader(Book book, int chapterId) {
        return reader(book, chapterId, false);
    }

    BookReadActivity_ reader(Book book, int chapterId, boolean listen) {
        Intent intent = new Intent(app(), BookReadActivity_.class);
        intent.putExtra("book", book);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("isListen", listen);
        intent.putExtra("from", "from_book_detail");
        BookReadActivity_ reader = open(Robolectric.buildActivity(BookReadActivity_.class, intent));
        if (!listen) {
            idleUntil(() -> page(reader).getCurrentChapter() != null);
        }
        return reader;
    }

    /** The audio book of the stand-in server: two 8-second audio chapters over text chapters 1-4, then chapter 5. */
    static Book audioBook() {
        Book book = book("3", "山海听风录", 5);
        book.setAudioLatestChapterCount(2);
        book.setHasAudio(true);
        for (int id = 1; id <= 2; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "oss/book/3/audio/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(8000, 0));
        }
        return book;
    }

    /** Lets the given time pass on the main looper, a second at a time. */
    void pass(int millis) {
        for (int i = 0; i < millis / 1000; i++) {
            play(() -> true);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        play(() -> true);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Whether the player's text line at the position is drawn marked (in full white). */
    static boolean marked(BookReadActivity_ reader, int position) {
        ListView list = (ListView) reader.findViewById(R.id.list);
        View row = list.getAdapter().getView(position, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(reader.getWindow().getDecorView().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == 0xFFFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }

    static BookView page(BookReadActivity_ reader) {
        return (BookView) reader.findViewById(R.id.book_view);
    }

    /** What the speech engine has been given to say, in order. */
    static List<String> spoken() {
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return engine == null ? Collections.emptyList() : shadowOf(engine).getSpokenTextList();
    }
}
