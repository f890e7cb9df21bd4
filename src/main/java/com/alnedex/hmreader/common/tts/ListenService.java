/*
 * Runs text-to-speech listening for either a book or a list of articles, driving the shared
 * TtsPlayer one sentence at a time and reporting state changes through local broadcasts. The
 * static start helpers send intents that onStartCommand reads to choose book or article mode.
 * Chapter and article text arrive asynchronously through showChapter and onArticleContentLoaded,
 * which call playSentence. Player callbacks then chain onCompleted to the next sentence and, at a
 * chapter's end, playNext to the next chapter or article. CallStateListener and other callers use
 * the package-private control methods. The position lives in public static fields that other code
 * reads, most of which onDestroy clears.
 */
package com.alnedex.hmreader.common.tts;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.article.listener.ArticleContentView;
import com.alnedex.hmreader.app.article.presenter.ArticleContentPresenter;
import com.alnedex.hmreader.app.book.loader.TextChapterLoader;
import com.alnedex.hmreader.app.book.view.TextChapterView;
import com.alnedex.hmreader.app.bean.Anchor;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ReadTextLine;
import com.alnedex.hmreader.app.bean.ReadTextWord;
import com.alnedex.hmreader.app.bean.Sentence;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryRepository;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.dao.ArticleRepository;
import com.alnedex.hmreader.common.dao.AudioChapterRepository;
import com.alnedex.hmreader.common.dao.TextChapterCache;
import com.alnedex.hmreader.common.layout.ChapterUtils;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.media.PlayerListener;
import com.alnedex.hmreader.common.prefs.ReadListenRecord;
import com.alnedex.hmreader.common.prefs.ReaderFlags;

import java.util.ArrayList;

public class ListenService extends Service implements ArticleContentView, TextChapterView, PlayerListener {

    private static final String TAG = ListenService.class.getName();

    /**
     * Package-visible so PreparingHandler can match it; posted to show the preparing state when
     * speech has not begun within PREPARING_DELAY.
     */
    static final int MSG_PREPARING = 10;
    private static final long PREPARING_DELAY = 1000L;

    /**
     * Values for mode, set by onStartCommand from whether the intent carried a book or an article.
     */
    private static final int MODE_BOOK = 1;
    private static final int MODE_ARTICLE = 2;

    /**
     * Shared playback position, public and static so other code can read it (onBind returns null,
     * so the service cannot be bound); onDestroy clears all but currentAnchor.
     */
    public static TextChapter currentChapter;
    public static Sentence currentSentence;
    public static Anchor currentAnchor;
    public static Article currentArticle;

    /**
     * Set by onStartCommand and cleared by onDestroy; isRunning also needs a chapter or article in
     * place.
     */
    private static boolean running = false;
    private Book book;
    /**
     * Playlist for article mode; playNext and playPrevious step through it by the index of
     * currentArticle.
     */
    private ArrayList<Article> articles;
    /**
     * Stays 0 until a start intent carries a book or an article, and while it is 0 none of the
     * mode branches in playNext, playPrevious or onProgressChanged run.
     */
    private int mode;
    /**
     * Set by playNextByUser and cleared by onCompleted before it calls playNext; reported as
     * nextChapterFromUser when no next chapter exists.
     */
    private boolean userRequested;

    private ArticleContentPresenter articleLoader;
    private TextChapterLoader chapterLoader;

    /**
     * Set in onCreate and nulled in onDestroy; the loader callbacks check it for null to drop
     * results that arrive after destruction.
     */
    TtsPlayer player;
    private CallStateListener callStateListener;

    /**
     * Set when the user pauses and cleared by continuePlayback; CallStateListener reads it to
     * decide whether to resume after a call.
     */
    boolean pausedByUser = false;
    /**
     * Sent with each sentence-change broadcast; reset to true on each start intent and set false
     * once skipToNextSentence moves on.
     */
    private boolean firstSentence = true;
    /**
     * Set when a timer stops playback at a chapter's end; the next continuePlayback then calls
     * playNext instead of resuming.
     */
    private boolean pendingTimerStop = false;

    /**
     * Time of the first speech error in the current run of errors, 0 meaning none; onSpeakError
     * retries until ten seconds past it.
     */
    private long lastBufferTime;
    /**
     * Word index last reported in a progress broadcast, so repeated callbacks within the same word
     * send nothing.
     */
    private int progress;

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * service.
     */
    Handler handler = new PreparingHandler(this);

    /**
     * Stops TTSService_, the class that the start helpers below launch.
     */
    public static void stopListenService(Context context){
        Logging.d(TAG, "stop TTS listen service");
        context.stopService(new Intent(context, TTSService_.class));
    }

    /**
     * Stops audio playback first so the two do not play at once; onStartCommand chooses article
     * mode because the intent carries no book.
     */
    public static void startArticleListen(Context context, Article article, ArrayList<Article> articles) {
        AudioPlaybackService.stop(context);
        Intent intent = new Intent(context, TTSService_.class);
        intent.putExtra("article", article);
        intent.putExtra("articles", articles);
        context.startService(intent);
    }

    /**
     * Always sets forcePlay, so onStartCommand speaks the given sentence unless the same chapter
     * is already playing.
     */
    public static void startBookListen(Context context, Book book, Sentence sentence, boolean userRequested){
        AudioPlaybackService.stop(context);
        Logging.d(TAG, "start TTS listen service");
        Intent intent = new Intent(context, TTSService_.class);
        intent.putExtra("book", book);
        intent.putExtra("sentence", sentence);
        intent.putExtra("forcePlay", true);
        context.startService(intent);
    }

    /**
     * For the current article it only replays when stopped. For a new one it pauses the current
     * speech, records it as currentArticle and loads its text asynchronously; speech starts in
     * onArticleContentLoaded. A null article does nothing.
     */
    private void playArticle(Article articleInfo) {
        if (articleInfo == null) {
            return;
        }
        if (articleInfo.equals(currentArticle)) {
            if (!player.isPlaying()) {
                player.replay();
            }
        } else {
            player.pause();
            currentArticle = articleInfo;
            //获取文章文本
            if (articleLoader == null) {
                articleLoader = new ArticleContentPresenter(this);
            }
            articleLoader.loadContent(articleInfo);
        }
    }

    /**
     * Speaks one sentence. The delayed MSG_PREPARING broadcasts the preparing state if
     * onSpeakBegin has not removed it within one second. A null sentence updates the state and
     * speaks nothing.
     */
    private void playSentence(Sentence currentSentence) {
        if (mode == MODE_BOOK) {
            this.currentChapter = player.getChapter();
        }
        // currentAnchor is filled from the player only when empty; an anchor already set is kept.
        if (currentAnchor == null){
            this.currentAnchor = TtsPlayer.getInstance(this).getAnchor();
        }
        this.currentSentence = currentSentence;
        updateSentence();
        if (currentSentence != null){
            player.startSpeaking(currentSentence.getContent());
            handler.sendEmptyMessageDelayed(MSG_PREPARING, PREPARING_DELAY);
        }
    }


    /**
     * running alone is not enough, because onStartCommand sets it before any chapter or article
     * has arrived.
     */
    public static boolean isRunning() {
        return running && (currentChapter != null || currentArticle != null);
    }


    private void updateSentence() {

    }


    /**
     * Moves within currentChapter and hands the sentence after the new one to the player through
     * setNextText before speaking the new one. At the last sentence the next is null and nothing
     * happens here; onCompleted checks that case first.
     */
    private void skipToNextSentence(){
        currentSentence = ChapterUtils.getNextSentence(currentChapter, currentSentence);
        if (currentSentence != null){
            firstSentence = false;
            handler.sendEmptyMessageDelayed(MSG_PREPARING, PREPARING_DELAY);
            Sentence nextNextSentence = ChapterUtils.getNextSentence(currentChapter, currentSentence);
            if (nextNextSentence != null){
                player.setNextText(nextNextSentence.getContent());
            }
            player.startSpeaking(currentSentence.getContent());
        }
    }

    /**
     * Moves past the end of the current chapter or article. A pending -1 timer pauses instead.
     * Book mode loads the following chapter from the cache, or marks the player finished and
     * reports that there is no next chapter. Article mode plays the next list entry.
     */
    private void playNext(){
        // A timer of -1 stops playback at the end of the current chapter, shown as a pause; the
        // next play goes on with the next chapter
        if (AppConfig.retryCount == -1) {
            // Resetting to 0 lets the continuePlayback that follows the pause reach the mode
            // branches below.
            AppConfig.retryCount = 0;
            onSpeakPaused();
            pendingTimerStop = true;
            Intent intent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
            intent.putExtra("playTime", 0);
            LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(intent);
            Logging.d("[Broadcast]", "com.iflytek.ggread.action.TIME_PLAYER");
        } else if (mode == MODE_BOOK){
            // Chapter ids are taken as consecutive: after chapter 12 comes chapter 13. The
            // next-chapter broadcast goes out before loading; speech resumes in
            // showChapter.
            int currChapterId = currentChapter.getChapterId();
            int nextChapterId = currChapterId + 1;
            // The cache lookup keys on the book id and chapter id; a missing entry ends the book.
            TextChapterInfo nextTextChapterInfo = TextChapterCache.getInstance().findChapter(book.getBookId(), nextChapterId);
            if (nextTextChapterInfo != null) {
                Intent intent = new Intent("com.alnedex.hmreader.TTS_NEXT_CHAPTER");
                intent.putExtra("chapterId", nextChapterId);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                Logging.d("[Broadcast]", "com.alnedex.hmreader.TTS_NEXT_CHAPTER");
                if (chapterLoader == null) {
                    chapterLoader = new TextChapterLoader(this);
                }
                // The loader calls back showChapter, which starts speech at the chapter's first
                // sentence.
                chapterLoader.loadTextChapter(nextTextChapterInfo.getChapterId(), false);
            } else {
                Logging.d(TAG, "has no next text textChapter");
                // A finished player makes continuePlayback call playNext again instead of
                // resuming.
                player.setFinished(true);
                Intent intent = new Intent("com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_NEXT_TEXT_CHAPTER");
                intent.putExtra("nextChapterFromUser", userRequested);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                Logging.d("[Broadcast]", "com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_NEXT_TEXT_CHAPTER");
                intent = new Intent("com.iflytek.ggread.action.LISTEN_CLOSE_TIMER");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                Logging.d("[Broadcast]", "com.iflytek.ggread.action.LISTEN_CLOSE_TIMER");
            }
        } else if (mode == MODE_ARTICLE) {
            // Example: with three articles and the current one at index 1, index 2 plays next; at
            // index 2, or at -1 when currentArticle is not in the list, there is no next.
            int index = articles.indexOf(currentArticle);
            if (index < articles.size() - 1 && index >= 0) {
                Article article = articles.get(index + 1);
                // Articles with an audio URL go to the audio playback service; the rest are read
                // here by TTS and added to browse history.
                if (!StringUtils.isEmpty(article.absoluteAudioUrl())) {
                    AudioPlaybackService.startArticlePlayback(this, article, articles);
                } else {
                    playArticle(article);
                    new BrowseHistoryRepository().addArticle(article);
                }
                // The next-article broadcast goes out in both cases, after playback was handed off
                // or started.
                Intent intent = new Intent("com.alnedex.hmreader.NEXT_ARTICLE");
                intent.putExtra("article", article);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                Logging.d("[Broadcast]", "com.alnedex.hmreader.NEXT_ARTICLE");
            } else {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.alnedex.hmreader.HAS_NO_NEXT_ARTICLE"));
                Logging.d("[Broadcast]", "com.alnedex.hmreader.HAS_NO_NEXT_ARTICLE");
            }
        }
    }

    /**
     * Writes the book's TTS position: the chapter id as both the listen and the read chapter, and
     * the offset of the current sentence's first word, or 0 when there is no sentence or it has no
     * words. Needs book and currentChapter set.
     */
    private void saveBookProgress() {
        book.setReadType(Book.BOOK_READ_TYPE_TTS);
        book.setListenAudioChapterId(currentChapter.getChapterId());
        short offset = currentSentence != null && !ListUtils.isEmpty(currentSentence.getWords())
                ? ((ReadTextWord) currentSentence.getWords().get(0)).offset : (short) 0;
        book.setReadTextChapterOffset(offset);
        book.setReadTextChapterId(currentChapter.getChapterId());
        book.setListenTime(0L);
        book.setLastReadTime(System.currentTimeMillis());
        ReadListenRecord.getInstance().recordTtsBook(book);
    }

    /**
     * Uses the same offset rule as saveBookProgress, recorded against currentArticle.
     */
    private void saveArticleProgress() {
        short offset = currentSentence != null && !ListUtils.isEmpty(currentSentence.getWords())
                ? ((ReadTextWord) currentSentence.getWords().get(0)).offset : (short) 0;
        ReadListenRecord.getInstance().recordTtsArticle(currentArticle, offset);
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onPreparing() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.alnedex.hmreader.PLAYER_PREPARING"));
        Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_PREPARING");
    }

    @Override
    public void onDurationChanged(int duration) {
    }

    /**
     * Maps the speech percent to a word of currentSentence, which must be set: 20 words at 50%
     * gives index 10. A broadcast goes out only when that index changes. In a chapter it carries
     * the word's offset as a share of the chapter text: offset 250 of 1000 characters gives 25.
     */
    @Override
    public void onProgressChanged(int percent, int position) {
        int wordIndex = (int) (currentSentence.getWords().size() * percent / 100.0F);
        if (progress != wordIndex) {
            progress = wordIndex;
            Intent intent = new Intent("com.alnedex.hmreader.PLAYER_PROGRESS_CHANGED");
            if (currentChapter != null) {
                intent.putExtra("progress",
                        (int) (((ReadTextWord) currentSentence.getWords().get(wordIndex)).offset * 100.0F / currentChapter.totalTextCount()));
                intent.putExtra("duration", 0);
                intent.putExtra("currentPosition", position);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_PROGRESS_CHANGED");
        }
        // Save the listening position on every third second
        if (position / 1000 % 3 == 0) {
            if (mode == MODE_BOOK) {
                saveBookProgress();
            } else if (mode == MODE_ARTICLE) {
                saveArticleProgress();
            }
        }
    }

    @Override
    public void onArticleLoadFailed(IflyException exception) {
        Logging.d(TAG, exception.toString());
    }

    /**
     * A null anchor leaves the player's anchor unchanged.
     */
    void applyAnchor(Anchor anchor) {
        if (anchor != null) {
            player.setAnchor(anchor);
        }
        updateSentence();
    }

    @Override
    public void showChapter(TextChapter chapter) {
        // A chapter that arrives after the service has stopped is not spoken.
        if (player == null) {
            return;
        }
        // Loader callback for both playNext and playPrevious; speech restarts at the word that
        // opens the chapter's first line.
        currentChapter = chapter;
        player.setChapter(chapter);
        // A blank chapter is still set on the player, but nothing is spoken.
        if (!chapter.isBlank()) {
            Logging.d(TAG, "[success] loading textChapter content");
            currentSentence = ChapterUtils.getSentenceFromWord(chapter, ((ReadTextLine) chapter.getAllLines().get(0)).mTextWords.get(0));
            playSentence(currentSentence);
        } else {
            Logging.e(TAG, "[error] textChapter content is empty");
        }
    }

    @Override
    public void onArticleContentLoaded(String text) {
        if (player == null) {
            return;
        }
        // Wraps the plain article text as a one-paragraph HTML chapter and splits it into pages,
        // so the ChapterUtils sentence helpers can walk it as they walk a book chapter.
        TextChapter chapter = new TextChapter();
        chapter.content("<html><body><p>" + text + "</p></body></html>");
        ChapterUtils.splitPages(chapter);
        currentChapter = chapter;
        player.setChapter(chapter);
        currentSentence = ChapterUtils.getSentenceAt(chapter, 0);
        playSentence(currentSentence);
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        Intent intent = new Intent("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
        intent.putExtra("isPlaying", playing);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onBufferProgress(int percent) {
        Intent intent = new Intent("com.alnedex.hmreader.PLAYER_BUFFERING");
        intent.putExtra("percent", percent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_BUFFERING");
    }

    @Override
    public void onReleased() {
    }

    /**
     * A speed of 0 becomes 55; any other value passes through. When playing, the current sentence
     * is spoken again from its start at the new speed.
     */
    void changeSpeed(int speed) {
        int newSpeed = speed == 0 ? 55 : speed;
        player.setSpeed(newSpeed);
        updateSentence();
        if (currentSentence != null && player.isPlaying()) {
            player.startSpeaking(currentSentence.getContent());
        }
    }

    @Override
    public void showChapterError(IflyException exception) {
        Logging.d(TAG, "[error] loading textChapter content");
    }

    /**
     * On mobile data with the cellular-warning preference on, speech is paused and the warning and
     * pause broadcasts go out instead of the playing ones; Wi-Fi or no network at all plays on.
     */
    @Override
    public void onSpeakBegin() {
        if (IflyHelper.isConnectNetwork(this) && !IflyHelper.isWifiConnect(this)
                && PreferenceUtils.getInstance().getBoolean("warning_when_play_use_cellular")) {
            player.pause();
            Intent intent = new Intent("com.alnedex.hmreader.WARNING_WHEN_PLAY_USE_CELLULAR");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            Logging.d("[Broadcast]", "com.alnedex.hmreader.WARNING_WHEN_PLAY_USE_CELLULAR");
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.alnedex.hmreader.PLAYER_PAUSE"));
            Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_PAUSE");
        } else {
            ReaderFlags.playing = true;
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING"));
            Logging.d("[Broadcast]", "com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
            // A good start ends any run of errors, so the next error opens a fresh ten-second
            // window.
            lastBufferTime = 0L;
            // Cancels the delayed preparing broadcast posted when speech was requested.
            handler.removeMessages(MSG_PREPARING);
            Intent intent = new Intent("com.iflytek.ggread.ACTION_LISTEN_BOOK_CHANGE_SENTENCE");
            intent.putExtra("sentence", currentSentence);
            intent.putExtra("isFirstSentence", firstSentence);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            Logging.d("[Broadcast]", "com.iflytek.ggread.ACTION_LISTEN_BOOK_CHANGE_SENTENCE");
            Intent playingIntent = new Intent("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
            playingIntent.putExtra("isPlaying", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(playingIntent);
            Logging.d("[Broadcast]", "com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
        }
    }

    /**
     * Also called directly by playNext and onCompleted when a timer stops playback.
     */
    @Override
    public void onSpeakPaused() {
        ReaderFlags.playing = false;
        Intent intent = new Intent("com.alnedex.hmreader.PLAYER_PAUSE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_PAUSE");
        Intent playingIntent = new Intent("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
        playingIntent.putExtra("isPlaying", false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(playingIntent);
        Logging.d("[Broadcast]", "com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
    }

    @Override
    public void onSpeakResumed() {
        // Resuming cancels the pending preparing broadcast, as onSpeakBegin does.
        handler.removeMessages(MSG_PREPARING);
        Intent intent = new Intent("com.iflytek.ggread.ACTION_LISTEN_BOOK_BUFFER_RESUME");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.iflytek.ggread.ACTION_LISTEN_BOOK_BUFFER_RESUME");
    }

    /**
     * Called after each sentence. Mid-chapter it moves to the next sentence. At the last sentence
     * a timerType preference of 1 is reset to 0 and playback pauses with pendingTimerStop set;
     * otherwise playNext goes on, marked as not asked for by the user.
     */
    @Override
    public void onCompleted() {
        ReaderFlags.playing = false;
        if (ChapterUtils.getNextSentence(currentChapter, currentSentence) == null) {
            if (PreferenceUtils.getInstance().getInt("timerType") == 1) {
                PreferenceUtils.getInstance().putInt("timerType", 0);
                onSpeakPaused();
                pendingTimerStop = true;
            } else {
                userRequested = false;
                playNext();
            }
        } else {
            skipToNextSentence();
        }
    }

    /**
     * Example: a first error at time T sets lastBufferTime to T. Errors up to T+9.999 s replay,
     * and one at T+10 s or later cancels the preparing broadcast and reports failure.
     * lastBufferTime is not reset here, so later errors keep failing until speech begins or
     * playback restarts.
     */
    @Override
    public void onSpeakError() {
        if (lastBufferTime == 0L) {
            lastBufferTime = System.currentTimeMillis();
        }
        // Keep retrying for up to ten seconds before giving up
        if (System.currentTimeMillis() - lastBufferTime < 10000L) {
            player.replay();
        } else {
            handler.removeMessages(MSG_PREPARING);
            Intent intent = new Intent("com.iflytek.ggread.ACTION_LISTEN_BOOK_FAILED_AFTER_TRY_MANY_TIMES");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            Logging.d("[Broadcast]", "com.iflytek.ggread.ACTION_LISTEN_BOOK_FAILED_AFTER_TRY_MANY_TIMES");
        }
    }

    @Override
    public void onBufferStart() {
    }

    @Override
    public void onInterrupted() {
    }

    /**
     * Shows the preparing state at once and opens a fresh retry window before replaying.
     */
    void restartPlayback() {
        handler.sendEmptyMessage(MSG_PREPARING);
        lastBufferTime = 0L;
        player.replay();
    }

    /**
     * pausedByUser marks this pause as the user's, so CallStateListener will not undo it when a
     * call ends.
     */
    void togglePlayPause() {
        if (player.isPlaying()) {
            player.pause();
            pausedByUser = true;
        } else {
            continuePlayback();
        }
    }

    /**
     * Order matters: a pending timer stop goes to playNext first and is cleared after it; with no
     * chapter the stored sentence is spoken again; a finished player moves on; only then is paused
     * speech resumed.
     */
    void continuePlayback() {
        if (pendingTimerStop) {
            playNext();
            pendingTimerStop = false;
        } else if (currentChapter == null) {
            playSentence(currentSentence);
        } else if (player.isFinished()) {
            playNext();
        } else {
            pausedByUser = false;
            player.resume();
            lastBufferTime = 0L;
        }
    }

    /**
     * Lets callers outside the service stop it; onDestroy then releases the player.
     */
    void stopSelfService() {
        stopSelf();
    }

    /**
     * Marks the move as the user's, which playNext reports when no next chapter exists.
     */
    void playNextByUser() {
        userRequested = true;
        playNext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // With no binder the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        Logging.d(TAG, "onCreate");
        super.onCreate();
        // Every later callback and control method uses player, so it has to be set here, before
        // any start command.
        player = TtsPlayer.getInstance(this);
        // The player is a shared instance and this service becomes its listener. The call-state
        // listener uses the "phone" system service, and 32 is
        // PhoneStateListener.LISTEN_CALL_STATE; onDestroy stops it with 0, LISTEN_NONE.
        player.setListener(this);
        callStateListener = new CallStateListener(this);
        ((TelephonyManager) getSystemService("phone")).listen(callStateListener, 32);
    }

    @Override
    public void onDestroy() {
        Logging.d(TAG, "onDestroy");
        ((TelephonyManager) getSystemService("phone")).listen(callStateListener, 0);
        // player is nulled below after release, so showChapter and onArticleContentLoaded drop
        // loader results that arrive later.
        player.release();
        // Clearing these statics makes isRunning false for other code; currentAnchor is kept.
        currentArticle = null;
        currentChapter = null;
        running = false;
        currentSentence = null;
        ReaderFlags.playing = false;
        player = null;
        Intent intent = new Intent("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
        intent.putExtra("isPlaying", false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logging.d(TAG, "onLowMemory");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops the audio playback service so it and TTS do not play at once.
        AudioPlaybackService.stop(this);
        running = true;
        Logging.d(TAG, "onStartCommand");
        // A null intent, such as a sticky restart delivers, keeps the current state and plays
        // nothing.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }
        // Each start counts as a new session for the isFirstSentence flag.
        firstSentence = true;
        book = (Book) intent.getParcelableExtra("book");
        Sentence sentence = (Sentence) intent.getParcelableExtra("sentence");
        boolean forcePlay = intent.getBooleanExtra("forcePlay", false);
        Article article = (Article) intent.getParcelableExtra("article");
        articles = intent.getParcelableArrayListExtra("articles");
        new BrowseHistoryRepository().addArticle(article);
        if (book != null) {
            // When switching from an article, currentArticle is cleared and its speech paused
            // first.
            if (currentArticle != null) {
                currentArticle = null;
                player.pause();
            }
            ReadListenRecord.getInstance().recordTtsBook(book);
            mode = MODE_BOOK;
            // Three cases: with no chapter yet, the player's chapter and the given sentence are
            // taken; a player chapter that differs from currentChapter replaces it; with the same
            // chapter, speech starts only if forced and silent. Each case needs forcePlay to
            // speak.
            if (currentChapter == null) {
                currentChapter = player.getChapter();
                currentSentence = sentence;
                if (forcePlay) {
                    playSentence(sentence);
                }
            } else if (player.getChapter() != null && !player.getChapter().equals(currentChapter)) {
                currentChapter = player.getChapter();
                if (forcePlay) {
                    playSentence(sentence);
                }
            } else if (forcePlay && !player.isPlaying()) {
                playSentence(sentence);
            }
        } else if (article != null) {
            mode = MODE_ARTICLE;
            ReadListenRecord.getInstance().recordTtsArticle(article, 0);
            ArticleRepository.getInstance().savePlayList(articles);
            playArticle(article);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.alnedex.hmreader.CHANGE_ANCHOR"));
        Logging.d("[Broadcast]", "com.alnedex.hmreader.CHANGE_ANCHOR");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Same as the pause half of togglePlayPause, without checking the play state.
     */
    void pauseByUser() {
        player.pause();
        pausedByUser = true;
    }

    /**
     * Book mode looks first for an audio recording of the previous chapter id; if one exists this
     * service stops and audio playback takes over from its start. Otherwise the cached text
     * chapter is loaded and spoken through showChapter, and if that is missing too a no-previous
     * broadcast goes out.
     */
    void playPrevious() {
        if (mode == MODE_BOOK) {
            if (currentChapter != null) {
                int previousChapterId = currentChapter.getChapterId() - 1;
                int length = currentChapter.content().length();
                // Example: a 1000-character chapter gives 0.01/1000 + 0.0015 = 0.00151; an empty
                // chapter uses 1 as its length, giving 0.0115 and no division by zero.
                float ratio = 0.01F / (length == 0 ? 1 : length) + 0.0015F;
                AudioChapter audioChapter = AudioChapterRepository.getInstance().findChapterByOffset(currentChapter.getBookId(), previousChapterId, ratio);
                if (audioChapter != null) {
                    stopSelf();
                    Intent intent = new Intent("com.alnedex.hmreader.AUDIO_PREVIOUS_CHAPTER");
                    intent.putExtra("audioChapter", audioChapter);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    Logging.d("[Broadcast]", "com.alnedex.hmreader.AUDIO_PREVIOUS_CHAPTER");
                    AudioPlaybackService.startChapterPlayback(this, book, audioChapter, 0.0F, true);
                } else {
                    TextChapterInfo previousTextChapterInfo = TextChapterCache.getInstance().findChapter(book.getBookId(), previousChapterId);
                    if (previousTextChapterInfo != null) {
                        Intent intent = new Intent("com.alnedex.hmreader.TTS_PREVIOUS_CHAPTER");
                        intent.putExtra("chapterId", previousChapterId);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        Logging.d("[Broadcast]", "com.alnedex.hmreader.TTS_PREVIOUS_CHAPTER");
                        if (chapterLoader == null) {
                            chapterLoader = new TextChapterLoader(this);
                        }
                        chapterLoader.loadTextChapter(previousTextChapterInfo.getChapterId(), false);
                    } else {
                        Intent intent = new Intent("com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_PREVIOUS_TEXT_CHAPTER");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        Logging.d("[Broadcast]",
                                "com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_PREVIOUS_TEXT_CHAPTER");
                    }
                }
            }
        } else if (mode == MODE_ARTICLE) {
            int index = articles.indexOf(currentArticle);
            // Index 0, or -1 when currentArticle is not in the list, means there is no previous
            // article.
            if (index > 0) {
                Article article = articles.get(index - 1);
                if (!StringUtils.isEmpty(article.absoluteAudioUrl())) {
                    AudioPlaybackService.startArticlePlayback(this, article, articles);
                } else {
                    playArticle(article);
                }
            } else {
                Logging.d(TAG, "has no previous audio article");
            }
        }
    }

    @Override
    public String getChapterId() {
        // Returns the current book's id; book is null after an article start, so this needs book
        // mode.
        return book.getBookId();
    }

    @Override
    public void onLoadStart() {
        Logging.d(TAG, "[start] loading textChapter content");
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

}
