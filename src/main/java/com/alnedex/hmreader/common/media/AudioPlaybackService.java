/*
 * Plays recorded audio, either a book's audio chapters or a list of articles, inside an Android
 * service, and reports each player state change as a local broadcast. Callers start it through
 * startChapterPlayback or startArticlePlayback, whose intent extras onStartCommand reads to set
 * contentType (1 for chapters, 2 for articles) and choose what to load. The player then reports
 * back through the listener callbacks (onPrepared, onStart, onPause, onComplete, onError and the
 * progress events). Completion and next/previous requests move through the chapter ids or the
 * article list, and when a book has no further audio chapter the next text chapter is loaded
 * through the TextChapterView callbacks and handed to the text-to-speech listen service. The
 * static currentChapter and currentArticle are shared with other code; onStartCommand clears one
 * when switching to the other, and onDestroy clears both.
 */
package com.alnedex.hmreader.common.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ReadTextLine;
import com.alnedex.hmreader.app.bean.Sentence;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.view.TextChapterView;
import com.alnedex.hmreader.app.book.loader.TextChapterLoader;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryRepository;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.dao.ArticleRepository;
import com.alnedex.hmreader.common.dao.AudioChapterRepository;
import com.alnedex.hmreader.common.dao.TextChapterCache;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.layout.ChapterUtils;
import com.alnedex.hmreader.common.prefs.ReadListenRecord;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.storage.AudioFileManager;
import com.alnedex.hmreader.common.tts.ListenService;
import com.alnedex.hmreader.common.tts.TtsPlayer;

import java.util.ArrayList;
import java.util.List;

public class AudioPlaybackService extends Service implements TextChapterView, PlayerListener {

    private static final String TAG = AudioPlaybackService.class.getName();
    /**
     * Shared with other code; isActive and the cellular check in onStart read it, and
     * saveListenProgress records progress only while it is non-null.
     */
    public static AudioChapter currentChapter;
    public static Article currentArticle;
    /**
     * Playlist for article mode, taken from the start intent; previous and next move by the index
     * of currentArticle in it.
     */
    ArrayList<Article> articles;
    /**
     * Book of the chapter being played; saveListenProgress and resolveChapterUrl use it, so it
     * must be set whenever currentChapter is.
     */
    Book book;
    public List<TextChapter> textChapters = new ArrayList<>();
    /**
     * When true, onPrepared starts playback as soon as the source is ready; when false the item is
     * only prepared.
     */
    private boolean forcePlay;
    /**
     * True for a next request from the user, false for automatic advance after completion; sent
     * with the no-next-chapter broadcast.
     */
    private boolean nextChapterFromUser;
    /**
     * Created on first need in playNextContent and reused after that; its result arrives in
     * showChapter.
     */
    private TextChapterLoader chapterLoader;
    private AudioPlayer mediaPlayer;
    /**
     * 1 while playing book chapters, 2 while playing articles, set in onStartCommand; while it is
     * still 0, previous and next do nothing.
     */
    private int contentType;
    /**
     * Set on each start command and cleared in onDestroy; isActive also needs a current chapter or
     * article.
     */
    private static boolean serviceRunning;

    /**
     * A downloaded file path wins over the remote URL, so a fetched article plays from local
     * storage.
     */
    private String resolveArticleUrl(Article article) {
        return AudioFileManager.getInstance().isArticleAudioDownloaded(article)
                ? AudioFileManager.getInstance().getArticleAudioPath(article.getArticleId())
                : article.absoluteAudioUrl();
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, AudioService_.class));
    }

    /**
     * Text-to-speech listening is stopped before the start request; forcePlay is always true here,
     * so the article starts as soon as it is prepared.
     */
    public static void startArticlePlayback(Context context, Article article, ArrayList<Article> articles) {
        ListenService.stopListenService(context);
        Intent intent = new Intent(context, AudioService_.class);
        intent.putExtra("article", article);
        intent.putParcelableArrayListExtra("articles", articles);
        intent.putExtra("forcePlay", true);
        context.startService(intent);
    }

    /**
     * seekTime is truncated to an int, e.g. 12.9 becomes 12, and onStartCommand makes it the
     * player's start position.
     */
    public static void startChapterPlayback(Context context, Book book, AudioChapter audioChapter, float seekTime, boolean forcePlay) {
        ListenService.stopListenService(context);
        Intent intent = new Intent(context, AudioService_.class);
        intent.putExtra("book", book);
        intent.putExtra("audioChapter", audioChapter);
        intent.putExtra("seekTime", (int) seekTime);
        intent.putExtra("forcePlay", forcePlay);
        context.startService(intent);
    }

    /**
     * The old source is paused before the URL changes; currentChapter is updated at once, before
     * preparation finishes, and playback begins in onPrepared only if forcePlay is set. A null
     * chapter is ignored.
     */
    private void playChapter(AudioChapter chapter) {
        if (chapter != null) {
            currentChapter = chapter;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.setUrl(resolveChapterUrl(chapter));
            mediaPlayer.prepare();
        }
    }

    /**
     * The local path is built from book's id, so book must be set before a downloaded chapter is
     * resolved.
     */
    private String resolveChapterUrl(AudioChapter audioChapter) {
        return AudioFileManager.getInstance().isChapterAudioDownloaded(audioChapter)
                ? AudioFileManager.getInstance().getChapterMp3Path(book.getBookId(), audioChapter.getChapterId())
                : audioChapter.absoluteAudioUrl();
    }

    /**
     * The same article as currentArticle is resumed in place rather than reloaded; a different one
     * replaces the source, is prepared and is added to browse history.
     */
    private void playArticle(Article article) {
        if (article != null) {
            if (article.equals(currentArticle)) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } else {
                currentArticle = article;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.setUrl(resolveArticleUrl(article));
                mediaPlayer.prepare();
                new BrowseHistoryRepository().addArticle(article);
            }
        }
    }

    public static boolean isActive() {
        return serviceRunning && ((currentChapter != null) || (currentArticle != null));
    }

    /**
     * Does nothing in article mode, where currentChapter is null; otherwise it stores the chapter
     * id and current player position in book and records the book.
     */
    private void saveListenProgress() {
        if (currentChapter != null) {
            book.setReadType(Book.BOOK_READ_TYPE_AUDIO);
            book.setListenAudioChapterId(currentChapter.getChapterId());
            book.setListenTime(mediaPlayer.getCurrentPosition());
            book.setLastReadTime(System.currentTimeMillis());
            ReadListenRecord.getInstance().recordTtsBook(book);
        }
    }

    private void playPreviousContent() {
        mediaPlayer.setStartPosition(0);
        if (contentType == 1) {
            //播放的是章节
            try {
                int prevChapterId = currentChapter.getChapterId();
                // An id of 1 or lower is treated as having no predecessor: id 5 looks up 4, while
                // id 1 only sends the no-previous broadcast.
                if (prevChapterId <= 1) {
                    Logging.d(TAG, "has no previous audio textChapter");
                    Intent intent = new Intent("com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_PREVIOUS_AUDIO_CHAPTER");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    Logging.d("[Broadcast]", "com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_PREVIOUS_AUDIO_CHAPTER");
                    return;
                }
                prevChapterId = prevChapterId - 1;
                AudioChapter chapter =
                        AudioChapterRepository.getInstance().findChapter(currentChapter.getBookId(), prevChapterId);
                // A chapter missing from the repository is skipped without any broadcast.
                if (chapter != null) {
                    playChapter(chapter);
                    Intent intent = new Intent("com.alnedex.hmreader.AUDIO_PREVIOUS_CHAPTER");
                    intent.putExtra("audioChapter", currentChapter);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    Logging.d("[Broadcast]", "com.alnedex.hmreader.AUDIO_PREVIOUS_CHAPTER");
                }

            } catch (Exception e) {
                // Any exception, including one from a null currentChapter, is printed and
                // swallowed, so the current item stays in place.
                e.printStackTrace();
            }

        } else if (contentType == 2) {
            //播放的文章
            int index = articles.indexOf(currentArticle);
            // indexOf gives -1 when currentArticle is not in the list and 0 at its head; both
            // count as having no previous article.
            if (index > 0) {
                Article article = articles.get(--index);
                // An article without an audio URL is read aloud by the listen service instead,
                // which is given the whole playlist.
                if (!StringUtils.isEmpty(article.absoluteAudioUrl())) {
                    playArticle(article);
                } else {
                    ListenService.startArticleListen(this, article, articles);
                }
            } else {
                Logging.d(TAG, "has no previous audio article");
            }
        }
    }

    private void playNextContent() {
        mediaPlayer.setStartPosition(0);
        // -1 means the timer stops playback once the current chapter is finished
        if (AppConfig.retryCount == -1) {
            // The counter is reset and a zero play time is broadcast instead of advancing, so
            // nothing further is played.
            AppConfig.retryCount = 0;
            Intent intent = new Intent("com.iflytek.ggread.action.TIME_PLAYER");
            intent.putExtra("playTime", 0);
            LocalBroadcastManager.getInstance(HMApp.getInstance()).sendBroadcast(intent);
        } else if (contentType == 1) {
            //播放的是章节
            try {
                // The next audio chapter is tried first, e.g. chapter 7 tries 8; if the book has
                // none, the text chapter after this audio chapter's last text chapter is tried.
                int nextChapterId = currentChapter.getChapterId() + 1;
                AudioChapter chapter =
                        AudioChapterRepository.getInstance().findChapter(currentChapter.getBookId(), nextChapterId);
                if (chapter != null) {
                    playChapter(chapter);
                    Intent intent = new Intent("com.alnedex.hmreader.AUDIO_NEXT_CHAPTER");
                    intent.putExtra("audioChapter", currentChapter);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    Logging.d("[Broadcast]", "com.alnedex.hmreader.AUDIO_NEXT_CHAPTER");
                    return;
                }

                nextChapterId = currentChapter.getEndTextChapterId() + 1;
                TextChapterInfo nextChapter = TextChapterCache.getInstance().findChapter(currentChapter.getBookId(),
                        nextChapterId);
                if (nextChapter != null) {
                    // The loader reports back through showChapter, which hands the loaded text
                    // chapter to the listen service for speech.
                    if (chapterLoader == null) {
                        chapterLoader = new TextChapterLoader(this);
                    }
                    chapterLoader.loadTextChapter(nextChapter.getChapterId(), false);
                    Intent intent = new Intent("com.alnedex.hmreader.TTS_NEXT_CHAPTER");
                    intent.putExtra("chapterId", nextChapterId);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    // onPause is called directly to record chapter progress and broadcast the
                    // paused state.
                    onPause();
                    return;
                }
                // Neither audio nor text follows: listeners get the no-next event, carrying
                // whether the user asked for it, and then a close-timer broadcast.
                Logging.d(TAG, "has no next audio textChapter");
                Intent intent = new Intent("com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_NEXT_AUDIO_CHAPTER");
                intent.putExtra("nextChapterFromUser", nextChapterFromUser);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                Logging.d("[Broadcast]", "com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_NEXT_AUDIO_CHAPTER");
                intent = new Intent("com.iflytek.ggread.action.LISTEN_CLOSE_TIMER");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                Logging.d("[Broadcast]", "com.iflytek.ggread.action.LISTEN_CLOSE_TIMER");
            } catch (Exception e) {
                // A failed lookup is printed and swallowed, leaving the current chapter in place.
                e.printStackTrace();
            }

        } else if (contentType == 2) {
            //播放的文章
            int index = articles.indexOf(currentArticle);
            // Only an index from 0 to size - 2 has a successor: with three articles, index 2 or a
            // missing article (-1) ends in the no-next broadcast.
            if (index < articles.size() - 1 && index >= 0) {
                Article article = articles.get(++index);
                if (!StringUtils.isEmpty(article.absoluteAudioUrl())) {
                    playArticle(article);
                    new BrowseHistoryRepository().addArticle(article);
                } else {
                    ListenService.startArticleListen(this, article, articles);
                }
                // The next-article event is sent whether audio or speech plays the article.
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


    private void saveArticleProgress() {
        ReadListenRecord.getInstance().recordAudioArticle(currentArticle, mediaPlayer.getCurrentPosition());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Logging.d(TAG, "onCreate");
        super.onCreate();
        // The player reports back to this service, so each state change below goes out as a local
        // broadcast.
        mediaPlayer = new AudioPlayer(this);
        mediaPlayer.setPlayerListener(this);
    }

    @Override
    public void onDestroy() {
        Logging.d(TAG, "onDestroy");
        // Clearing the shared state makes isActive false, and listeners are told playback stopped
        // before the player is released.
        serviceRunning = false;
        currentChapter = null;
        currentArticle = null;
        ReaderFlags.playing = false;
        Intent intent = new Intent("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
        intent.putExtra("isPlaying", false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logging.d(TAG, "onStartCommand");
        serviceRunning = true;
        // The listen service is stopped on every start command, not only from the static helpers.
        ListenService.stopListenService(this);
        // A null intent carries no item, so only the running flag changes.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        } else {
            int seekTime = intent.getIntExtra("seekTime", 0);
            forcePlay = intent.getBooleanExtra("forcePlay", false);
            AudioChapter audioChapter = intent.getParcelableExtra("audioChapter");
            Article article = intent.getParcelableExtra("article");
            articles = intent.getParcelableArrayListExtra("articles");
            book = intent.getParcelableExtra("book");
            String bookId = PreferenceUtils.getInstance().getString("audio_to_tts_book_id");
            // When the stored preference names this same book, forcePlay is cleared, so its
            // chapter is prepared without starting.
            if (!TextUtils.isEmpty(bookId) && book != null && bookId.equals(book.getBookId())) {
                forcePlay = false;
            }
            // Applies to whichever item is prepared next; the previous and next paths reset it to
            // 0.
            mediaPlayer.setStartPosition(seekTime);
            if (audioChapter != null) {
                // Switching from article mode pauses the article and clears currentArticle, so
                // only the chapter is current.
                if (currentArticle != null) {
                    mediaPlayer.pause();
                    currentArticle = null;
                }
                ReadListenRecord.getInstance().recordTtsBook(book);
                contentType = 1;
                // The same chapter is not reloaded; it is only started again if it is not playing.
                if (!audioChapter.equals(currentChapter)) {
                    playChapter(audioChapter);
                } else if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } else if (article != null) {
                if (currentChapter != null) {
                    mediaPlayer.pause();
                    currentChapter = null;
                }
                ReadListenRecord.getInstance().recordAudioArticle(article, 0);
                contentType = 2;
                // The whole playlist is saved along with the chosen article.
                ArticleRepository.getInstance().savePlayList(articles);
                playArticle(article);
            }
            // Sent for every non-null start command, even one whose extras start nothing.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.alnedex.hmreader.CHANGE_ANCHOR"));
            Logging.d("[Broadcast]", "com.alnedex.hmreader.CHANGE_ANCHOR");
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * With no URL loaded (none yet, or after an error), the current chapter is prepared and
     * played; a null chapter makes this a no-op. A finished item advances to the next one. In the
     * last branch the player is playing, so resumeOrPause pauses it.
     */
    void togglePlayPause() {
        if (mediaPlayer != null) {
            if (TextUtils.isEmpty(mediaPlayer.getUrl())) {
                // Set so that onPrepared starts the chapter once it is ready.
                forcePlay = true;
                playChapter(currentChapter);
            } else if (mediaPlayer.isCompleted()) {
                playNextContent();
            } else if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else {
                resumeOrPause();
            }
        }
    }

    @Override
    public void onPrepared(int duration) {
        // Without forcePlay the source stays prepared but silent; the prepared broadcast is sent
        // either way.
        if (!mediaPlayer.isPlaying() && forcePlay) {
            mediaPlayer.start();
        }
        Intent intent = new Intent("com.alnedex.hmreader.PLAYER_PREPARED");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_PREPARED");
    }

    @Override
    public void onProgressChanged(int percent, int currentPos) {
        Intent intent = new Intent("com.alnedex.hmreader.PLAYER_PROGRESS_CHANGED");
        intent.putExtra("progress", percent);
        intent.putExtra("duration", mediaPlayer.getDuration());
        intent.putExtra("currentPosition", currentPos);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_PROGRESS_CHANGED");
        // Progress is saved when the whole-second count is a multiple of 3: 3500 gives 3 and
        // saves, 4200 gives 4 and does not; several callbacks within one such second each save.
        if (currentPos / 1000 % 3 == 0) {
            if (contentType == 1) {
                saveListenProgress();
            } else if (contentType == 2) {
                saveArticleProgress();
            }
        }
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showChapter(TextChapter textChapter) {
        // A non-blank chapter starts speech at the sentence holding the first word of its first
        // line, which must be a ReadTextLine with at least one word.
        if (!textChapter.isBlank()) {
            TtsPlayer.getInstance(this).setChapter(textChapter);
            Logging.d(TAG, "[success] loading textChapter content");
            Sentence sentence = ChapterUtils.getSentenceFromWord(textChapter, ((ReadTextLine) textChapter.getAllLines()
                    .get(0)).mTextWords.get(0));
            ListenService.startBookListen(this, book, sentence, true);
        } else {
            Logging.e(TAG, "[error] textChapter content is empty");
        }
    }

    @Override
    public void showProgress() {
        Logging.d(TAG, "[start] loading textChapter content");
    }

    @Override
    public void showChapterError(IflyException e) {
        Logging.d(TAG, "[error] loading textChapter content");
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        Intent intent = new Intent("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
        intent.putExtra("isPlaying", isPlaying);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
    }

    void resumeOrPause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void onBuffering(int percent) {
        Intent intent = new Intent("com.alnedex.hmreader.PLAYER_BUFFERING");
        intent.putExtra("percent", percent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_BUFFERING");
    }

    @Override
    public void onPreparing() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.alnedex.hmreader.PLAYER_PREPARING"));
        Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_PREPARING");
    }

    void seekToPercent(int percent) {
        if (mediaPlayer != null) {
            int duration = mediaPlayer.getDuration();
            // percent is scaled against the current duration: 50 with a duration of 200000 seeks
            // to 100000.
            int seekToPos = percent * duration / 100;
            mediaPlayer.seekTo(seekToPos);
        }
    }

    @Override
    public void onStart() {
        // A local file skips the check; remote playback over a connection that is not Wi-Fi, with
        // the warning preference on, is paused and a warning broadcast instead of marking playback
        // as started.
        boolean isLocal = false;
        if (currentChapter != null) {
            isLocal = AudioFileManager.getInstance().isChapterAudioDownloaded(currentChapter);
        } else if (currentArticle != null) {
            isLocal = AudioFileManager.getInstance().isArticleAudioDownloaded(currentArticle);
        }
        if (IflyHelper.isConnectNetwork(this) && !IflyHelper.isWifiConnect(this) && !isLocal && PreferenceUtils
                .getInstance().getBoolean("warning_when_play_use_cellular")) {
            mediaPlayer.pause();
            Intent warnIntent = new Intent("com.alnedex.hmreader.WARNING_WHEN_PLAY_USE_CELLULAR");
            LocalBroadcastManager.getInstance(this).sendBroadcast(warnIntent);
            Logging.d("[Broadcast]", "com.alnedex.hmreader.WARNING_WHEN_PLAY_USE_CELLULAR");
        } else {
            ReaderFlags.playing = true;
            Intent intent = new Intent("com.alnedex.hmreader.PLAYER_START");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_START");
            intent = new Intent("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
            intent.putExtra("isPlaying", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            Logging.d("[Broadcast]", "com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
        }
    }

    void loadChapter(int chapterId) {
        // A fresh loader is made on each call; the loaded chapter arrives in showChapter and
        // starts speech.
        new TextChapterLoader(this).loadTextChapter(chapterId, false);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // Also called directly from playNextContent and onComplete; it only clears the flag, saves
        // chapter progress and broadcasts, without pausing the player itself.
        ReaderFlags.playing = false;
        Intent intent = new Intent("com.alnedex.hmreader.PLAYER_PAUSE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_PAUSE");
        saveListenProgress();
        intent = new Intent("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
        intent.putExtra("isPlaying", false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
    }

    @Override
    public void onComplete() {
        ReaderFlags.playing = false;
        Intent intent = new Intent("com.alnedex.hmreader.PLAYER_COMPLETE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.alnedex.hmreader.PLAYER_COMPLETE");
        saveListenProgress();
        // timerType 1 stops after the current item: the value is reset to 0 so it takes effect
        // once and nothing further plays; any other value advances automatically.
        int type = PreferenceUtils.getInstance().getInt("timerType");
        if (type == 1) {
            PreferenceUtils.getInstance().putInt("timerType", 0);
            onPause();
        } else {
            nextChapterFromUser = false;
            playNextContent();
        }
    }

    @Override
    public void onError() {
        Logging.d(TAG, "onError");
        // Nothing plays now, and the player must load the item again (see togglePlayPause).
        ReaderFlags.playing = false;
        mediaPlayer.setUrl(null);
        Intent intent = new Intent("com.iflytek.ggread.action.PLAY_MEDIA_ERROR");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.iflytek.ggread.action.PLAY_MEDIA_ERROR");
    }

    @Override
    public void onIdle() {

    }

    @Override
    public String getChapterId() {
        return currentChapter.getBookId();
    }

    @Override
    public void onBufferResumed() {
        Intent intent = new Intent("com.iflytek.ggread.ACTION_LISTEN_BOOK_BUFFER_RESUME");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Logging.d("[Broadcast]", "com.iflytek.ggread.ACTION_LISTEN_BOOK_BUFFER_RESUME");
    }

    void closeService() {
        // stopSelf leads to onDestroy, which clears the shared state and releases the player.
        stopSelf();
    }

    void requestPrevious() {
        playPreviousContent();
    }

    void requestNext() {
        // Marks the request as user-made, so the no-next broadcast can tell it apart from
        // automatic advance.
        nextChapterFromUser = true;
        playNextContent();
    }

    void pausePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
}
