package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.topnotifyview.TopNotifyView;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Anchor;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.Bookmark;
import com.alnedex.hmreader.app.bean.ReadTextDefine;
import com.alnedex.hmreader.app.bean.ReadTextLine;
import com.alnedex.hmreader.app.bean.ReadTextPage;
import com.alnedex.hmreader.app.bean.ReadTextWord;
import com.alnedex.hmreader.app.bean.ReadTheme;
import com.alnedex.hmreader.app.bean.Sentence;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.remote.BookmarkManager;
import com.alnedex.hmreader.app.book.download.ChapterDownloadCallback;
import com.alnedex.hmreader.app.book.download.ChapterDownloader;
import com.alnedex.hmreader.app.book.download.ChapterFileCache;
import com.alnedex.hmreader.app.book.loader.AudioChapterLoader;
import com.alnedex.hmreader.app.book.loader.AudioLrcLoader;
import com.alnedex.hmreader.app.book.loader.BookAudioChaptersLoader;
import com.alnedex.hmreader.app.book.loader.TextChapterInfoLoader;
import com.alnedex.hmreader.app.book.loader.TextChapterLoader;
import com.alnedex.hmreader.app.book.view.AnchorView;
import com.alnedex.hmreader.app.book.view.AudioChapterListView;
import com.alnedex.hmreader.app.book.view.AudioPlayView;
import com.alnedex.hmreader.common.widget.ScrollCallback;
import com.alnedex.hmreader.app.book.view.TextChapterListView;
import com.alnedex.hmreader.app.book.view.TextChapterView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.prefs.ReadListenRecord;
import com.alnedex.hmreader.common.prefs.ReadSettings;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.dao.AudioChapterRepository;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.dao.TextChapterCache;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.media.view.AudioPlayerView;
import com.alnedex.hmreader.common.media.view.BasePlayerView;
import com.alnedex.hmreader.common.tts.ListenService;
import com.alnedex.hmreader.common.tts.TtsPlayer;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.layout.ChapterUtils;
import com.alnedex.hmreader.app.book.view.AudioLrcView;
import com.alnedex.hmreader.common.widget.BatteryView;
import com.alnedex.hmreader.common.widget.BookView;
import com.alnedex.hmreader.common.widget.ReadMenuView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Book Read Activity
 * */
public class BookReadActivity extends BaseActivity implements ChapterDownloadCallback ,AnchorView,
        AudioChapterListView, ScrollCallback,AudioPlayView,TextChapterListView,TextChapterView, AudioLrcView {

    /**
     * Tag for the Logging calls that use it; several debug calls in this class log under the
     * literal "TAG" instead.
     */
    private static final String LOG_TAG = BookReadActivity.class.getSimpleName();

    /**
     * Book being read, replaced from the launch intent in onNewIntent and refreshed from
     * BookRepository by loadBookInfo; saveReadProgress and playAudioChapter write positions back
     * into it.
     */
    Book book;//当前阅读的书

    /**
     * Text chapter id to open; 0 means none was given, and initReader then falls back to the
     * book's saved chapter and after that to chapter 1.
     */
    int chapterId;//当前阅读章节id

    private PlaceholderFragment placeholderFragment;

    /**
     * Set by startListening so listening begins at the page on screen: startTts then always plays,
     * and onLrcChapterLoaded seeks the audio to the time of the page's first sentence. Cleared
     * when a text chapter loads in listen mode and when an audio chapter is passed in the intent.
     */
    boolean startFromPage = false;

    /**
     * Chapter whose word counts drive progress, titles and speech; set on each text load, on
     * chapter changes in onScrolled, and to the first AudioLrc chapter when nothing is set yet.
     */
    private TextChapter currentChapter;

    private BookmarkManager bookmarkManager;

    /**
     * Sum of the word counts of all chapter infos from showChapterList; while it stays 0,
     * refreshProgress does not show book progress.
     */
    private int totalWords;

    /**
     * Info for currentChapter from TextChapterCache; its sum of earlier chapters' words turns an
     * offset within the chapter into a position in the whole book.
     */
    private TextChapterInfo chapterInfo;

    /**
     * 24-hour clock text for the status line, for example 14:05, refreshed by startClock.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm",Locale.CHINESE);

    /**
     * True while listening rather than reading; set from the intent, from saved instance state and
     * by enterListenMode, cleared by exitListenMode. onTextChapterLoaded uses it to choose between
     * entering listen mode and seeking the page.
     */
    boolean listenMode;

    /**
     * Set just before a previous or next chapter is loaded, passed to bookView.addChapter with
     * that chapter, and cleared right after.
     */
    private boolean chapterSwitching;//章节切换状态

    AlertDialog confirmDialog;

    AlertDialog ttsResumeDialog;//语音合成恢复播放

    /**
     * Value of the "from" extra; "from_shortcut", "from_book_audio_catalog" and
     * "from_book_text_catalog" change autoplay, the starting sentence and the starting offset.
     */
    String fromSource;
    //有声章节
    AudioChapter audioChapter;

    /**
     * Each loader is created in onCreate with this activity as its view and reports back through
     * the interface methods further down.
     */
    AudioChapterLoader progressSaver;
    BookAudioChaptersLoader bookInfoLoader;
    TextChapterLoader textChapterLoader;
    TextChapterInfoLoader bookStateLoader;
    AudioLrcLoader audioChapterLoader;

    TextView downloadTipView;

    /**
     * Added to menuContainer only the first time it is shown, in setMenuVisible.
     */
    ReadMenuView readMenu;//阅读菜单栏

    ViewGroup menuContainer;//菜单栏容器

    BookView bookView;

    /**
     * Its visibility marks audio mode: while it is visible, menus, progress saving, download tips
     * and volume-key paging are all skipped.
     */
    BasePlayerView audioView;

    TextView chapterNameView;

    ImageView bookmarkIcon;

    TextView progressView;

    TextView timeView;

    ImageView guideTopImage;

    ImageView guideBottomImage;

    FrameLayout overlayLayout;

    View loadingView;

    ViewGroup topContainer;

    Button toolbarButton;

    View toolbarView;

    BatteryView batteryView;

    ViewGroup bottomBar;

    /**
     * AudioLrc of the current audio chapter, kept by showLrc for use once every text chapter it
     * covers has loaded.
     */
    private AudioLrc lrc;

    /**
     * Counts down the text chapters still to arrive for the AudioLrc range while loadedChapters
     * collects them; showLrc sets the count and clears the list. Example: chapters 4 to 6 give 6 -
     * 4 + 1 = 3.
     */
    private int pendingChapterCount = 0;
    private List<TextChapter> loadedChapters = new ArrayList<>();

    /**
     * When true, the next text chapter loaded outside listen mode jumps once to the book's saved
     * offset; loadBookInfo and exitListenMode set it, and chapter switches clear it so the saved
     * offset is not applied to the new chapter.
     */
    private boolean needsOffsetSeek = true;


    /**
     * 打开阅读页，指定章节
     * */
    public static void startBookRead(Context context,Book book,int chapterIndex,boolean listen,String from){
        // The extras written here use the keys that onNewIntent reads. CLEAR_TOP with SINGLE_TOP
        // hands them to a reader already in the task through onNewIntent instead of stacking a
        // second reader.
        Intent intent = new Intent(context,BookReadActivity_.class);
        intent.putExtra("book",book);
        intent.putExtra("chapterId",chapterIndex);
        intent.putExtra("isListen",listen);
        intent.putExtra("from",from);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        // The fade transition is applied only when the caller is an Activity; any other context
        // gets the default animation.
        if (context instanceof Activity){//淡出淡入动画
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.reader_fade_in,R.anim.fade_out);
        }
    }

    /**
     * 打开阅读页并播放指定有声章节
     * */
    public static void startAudioRead(Context context,Book book,AudioChapter audioChapter,String from){
        // The audioChapter extra makes onNewIntent clear startFromPage, and initReader then sets
        // chapterId to 1 and plays that chapter through showCurrentChapter unless its end text
        // chapter id is below 1.
        Intent intent = new Intent(context,BookReadActivity_.class);
        intent.putExtra("audioChapter",audioChapter);
        intent.putExtra("book",book);
        intent.putExtra("isListen",true);
        intent.putExtra("from",from);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        if (context instanceof Activity){//淡出淡入动画
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.reader_fade_in,R.anim.fade_out);
        }
    }

    /**
     * 打开阅读页
     * */
    public static void startBookReadMode(Context context,Book book,boolean listen,String from){
        // No chapterId extra is written, so onNewIntent reads 0 and initReader opens the book's
        // saved chapter.
        Intent intent = new Intent(context,BookReadActivity_.class);
        intent.putExtra("book",book);
        intent.putExtra("isListen",listen);//是否是听书
        intent.putExtra("from",from);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        if (context instanceof Activity){//淡出淡入动画
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.reader_fade_in,R.anim.fade_out);
        }

    }

    /**
     * Shows or hides the reading menu; in audio mode the call does nothing. Chapter navigation
     * buttons follow updateChapterNav only when a chapter is on screen, otherwise both are
     * disabled. While the menu is shown the screen may turn off; hiding it keeps the screen on
     * again.
     */
    void setMenuVisible(boolean visible,boolean animation){
        if (audioView.getVisibility() == View.VISIBLE)//有声阅读
            return;
        if (readMenu != null){
            if (visible){
                if (readMenu.getParent() == null){
                    menuContainer.addView(readMenu);
                }
                if (book != null && bookView.getCurrentChapter() != null){
                    updateChapterNav();
                } else {
                    readMenu.setNavButtonsEnabled(false,false);
                }
                readMenu.showMenu();
            } else {
                readMenu.hideMenu(animation);
            }
            if (!visible){
                keepScreenOn();
            } else {
                allowScreenOff();
            }
        }
    }

    /**
     * 显示标题信息
     * */
    private void refreshTitle(){
        // Needs currentChapter and book to be set; the bookmark icon shows whether the page now in
        // bookView has a bookmark.
        chapterNameView.setText(currentChapter.getName());
        boolean isBookmarked = bookmarkManager.hasBookmark(book.getBookId(),bookView.getCurrentPage());
        bookmarkIcon.setVisibility(isBookmarked ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示阅读进度
     * */
    private void refreshProgress(){
        // A missing or blank chapter leaves the shown progress unchanged.
        if (currentChapter == null || currentChapter.isBlank())
            return;
        int chapterOffset = getCurrentWordOffset();
        // Example: offset 301 in a 1000-word chapter gives 301 * 100 / 1000 = 30.1, cut to 30.
        int progress = (int) ((chapterOffset *100f) / currentChapter.totalTextCount());
        readMenu.setChapterProgress(progress);
        // Book progress needs the total from showChapterList and the chapter's info. Example: 301
        // words in, 9,699 words in earlier chapters and 40,000 in all give 10000 * 100 / 40000 =
        // 25; anything above 100 is capped.
        if (totalWords > 0 && chapterInfo != null){
            float bookProgress = ((chapterOffset + chapterInfo.getPreChaptersSumWords()) *100f) / totalWords;
            if (bookProgress > 100)
                bookProgress = 100;
            progressView.setText(getString(R.string.reading_progress_format,bookProgress));
        }
    }

    /**
     * 显示章节和进度信息
     * */
    private void refreshChapterInfo(){
        refreshTitle();
        refreshProgress();
    }

    /**
     * 不息屏
     * */
    private void keepScreenOn(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 允许息屏
     * */
    private void allowScreenOff(){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Closes with fade transitions that mirror the fade-in used by the start methods.
     */
    final void exitReader(){
        finish();
        overridePendingTransition(R.anim.fade_out,R.anim.reader_fade_out);
    }

    /**
     * 检查有声和语音合成的续播
     * */
    final void checkAudioToTtsResume(){
        // Offers to resume speech only when the last book in ReadListenRecord has the id stored
        // under "audio_to_tts_book_id"; the chapter index stored with it goes to the confirm
        // listener. Nothing is shown when either value is missing or the ids differ.
        Book book = ReadListenRecord.getInstance().getLastBook();
        final String audioBookId = PreferenceUtils.getInstance().getString("audio_to_tts_book_id");
        final int chapterIndex = PreferenceUtils.getInstance().getInt("audio_to_tts_chapter_index");
        if (book != null && !TextUtils.isEmpty(audioBookId) &&
                book.getBookId().equals(audioBookId) && audioBookId.equals(book.getBookId())){
            // The dialog is built once and reused; its confirm listener is set each time with the
            // book and chapter index just read.
            if (ttsResumeDialog == null){
                ttsResumeDialog = new AlertDialog(this);
                ttsResumeDialog.setTitle(R.string.textbook_listen_resume);
                ttsResumeDialog.setMessage(R.string.textbook_listen_resume_message);
                ttsResumeDialog.setLeftButton(R.string.cancel,new CancelTtsResumeListener(this));
                ttsResumeDialog.setHighlight(1);
            }
            ttsResumeDialog.setRightButton(R.string.ok,new ConfirmTtsResumeListener(this,book,chapterIndex));
            ttsResumeDialog.setCanceledOnTouchOutside(false);
            ttsResumeDialog.show();
        }
    }


    /**
     * 存储阅读进度
     * */
    private void saveReadProgress(){
        // Only text reading is recorded: in audio mode or with no chapter on screen nothing is
        // saved. The saved offset is the first word of the page on screen, and the book is marked
        // as read by text with its update status cleared.
        if (audioView.getVisibility() == View.VISIBLE)//有声阅读
            return;
        if (bookView.getCurrentChapter() == null)
            return;
        book.setReadType(Book.BOOK_READ_TYPE_READ);
        book.setReadTextChapterId(bookView.getCurrentChapter().getChapterId());
        book.setReadTextChapterOffset(bookView.getFirstWordOffset());
        book.setLastReadTime(System.currentTimeMillis());
        book.setUpdateStatus(false);
        ReadListenRecord.getInstance().recordReadBook(book);
    }

    /**
     * 显示时间
     * */
    final void startClock(){
        // Shows the current time and posts an empty message to a new ControllerHandler 60,000 ms
        // (1 * 60 * 1000) later.
        Calendar calendar = Calendar.getInstance();
        timeView.setText(timeFormat.format(calendar.getTime()));
        new ControllerHandler(this).sendEmptyMessageDelayed(0, 1 * 60 * 1000);
    }

    /**
     * Gets the speech and media broadcasts listed in registerListenReceiver and is unregistered in
     * onDestroy.
     */
    private BroadcastReceiver audioReceiver = new ListenActionReceiver(this);

    /**
     * Subscribes audioReceiver to the local broadcasts of speech and media playback. Unregistering
     * first means a repeated initReader call does not add a second registration of the same
     * receiver.
     */
    private void registerListenReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.iflytek.ggread.ACTION_LISTEN_BOOK_CHANGE_SENTENCE");
        intentFilter.addAction("com.iflytek.ggread.ACTION_LISTEN_BOOK_BUFFER_RESUME");
        intentFilter.addAction("com.iflytek.ggread.ACTION_LISTEN_BOOK_FAILED_AFTER_TRY_MANY_TIMES");
        intentFilter.addAction("com.iflytek.ggread.action.PLAY_MEDIA_STOP");
        intentFilter.addAction("com.iflytek.ggread.action.PLAY_MEDIA_ERROR");
        intentFilter.addAction("com.iflytek.ggread.action.PLAY_MEDIA_HOST");
        intentFilter.addAction("com.iflytek.ggread.action.PLAY_MEDIA_SPEED");
        intentFilter.addAction("com.iflytek.ggread.action.PLAY_MEDIA_TIMER");
        intentFilter.addAction("com.iflytek.ggread.ACTION_LISTEN_BOOK_START_FROM_CATALOG");
        intentFilter.addAction("com.iflytek.ggread.action.LISTEN_AUDIO_CATALOG_NOT_READY");
        intentFilter.addAction("com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_PREVIOUS_TEXT_CHAPTER");
        intentFilter.addAction("com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_PREVIOUS_AUDIO_CHAPTER");
        intentFilter.addAction("com.iflytek.ggread.ACTION_UI_AUDIO_TO_TTS_NEXT_CHAPTER");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(audioReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(audioReceiver,intentFilter);
    }

    /**
     * 当前页面偏移量
     * */
    private int getCurrentWordOffset(){
        // Gives the 1-based offset of the shown page's first word within the chapter, or the
        // chapter's full word count on its last page so progress reaches 100 there; 0 while
        // loading or when there are no pages.
        if (bookView == null || bookView.isLoading())
            return 0;
        TextChapter textChapter = bookView.getCurrentChapter();
        if (textChapter == null){
            return 0;
        }
        List<ReadTextPage> pageList = textChapter.pages();
        if (pageList == null || pageList.isEmpty()){
            return 0;
        }
        // The page comes from the chapter shown in bookView and word counts from currentChapter,
        // which onScrolled keeps in step with it. The index check below keeps the lookups within
        // currentChapter's pages.
        ReadTextPage currentPage = pageList.get(bookView.getPageIndex());
        if (currentPage == null){
            return 0;
        } else if (currentPage.getIndex() > currentChapter.pages().size() - 1){
            return 0;
        } else {
            // Sums the word counts of the pages before the current one. Example: pages of 300, 300
            // and 400 words give 300 + 1 = 301 on page index 1 and 600 + 400 = 1000 on the last
            // page.
            int totalWordCount = 0;
            int count = 0;
            while (count < currentPage.getIndex()){
                totalWordCount += ((ReadTextPage) currentChapter.pages().get(count)).totalTextCount();
                count ++;
            }
            if (currentPage.getIndex() < currentChapter.pages().size() - 1){
                return totalWordCount + 1;
            } else {
                return totalWordCount + ((ReadTextPage) currentChapter.pages().get(currentChapter.pages().size()-1)).totalTextCount();
            }
        }
    }

    /**
     * 开始播放
     * */
    private void startTts(){
        // Shows currentChapter in the audio view and starts speech from a sentence of the chapter
        // on screen; the page is read from bookView, so a chapter has to be loaded there.
        audioView.setTextChapter(currentChapter);
        audioView.setSubtitle(currentChapter.getName());
        ReadTextPage currentPage = (ReadTextPage) bookView.getCurrentChapter().pages().get(bookView.getPageIndex());
        audioView.hideLoading();
        // Speech that went on into this chapter by itself is not started again, which would
        // repeat sentences from the place saved last.
        if (currentPage.isBlank()){
            showToastRes(R.string.current_chapter_is_empty);
        } else if (!bookView.getCurrentChapter().equals(ListenService.currentChapter)) {//开始播放
            // Plays unless launched from a shortcut while nothing was playing; startFromPage below
            // always forces play.
            boolean needsPlay = ReaderFlags.playing ? true : !"from_shortcut".equals(fromSource);
            TtsPlayer.getInstance(this).setChapter(bookView.getCurrentChapter());
            Sentence sentence;
            // From the audio catalog, speech starts at the sentence holding the page's first word;
            // otherwise at the sentence at the book's saved text offset.
            if ("from_book_audio_catalog".equals(fromSource)){
                sentence = ChapterUtils.getSentenceFromWord(bookView.getCurrentChapter(),((ReadTextLine) currentPage.getLines().get(0)).mTextWords.get(0));
            } else {
                sentence = ChapterUtils.getSentenceAt(bookView.getCurrentChapter(),book.getReadTextChapterOffset());
            }
            if (startFromPage){
                needsPlay = true;
            }
            ListenService.startBookListen(this,book, sentence, needsPlay);
        }
    }

    private AudioLrc.LrcLine findLrcLine(AudioLrc lrc, long currentMills){
        if (currentMills < 0)
            return null;
        List<AudioLrc.LrcLine> lrcLines = lrc.getLrcItemList();
        if (lrcLines.isEmpty()){
            return null;
        }
        int start = 0;
        int end = lrcLines.size() - 1;
        int mid = 0;
        AudioLrc.LrcLine lrcLine = null;
        while (start <= end) {
            mid = (end + start) >>> 1;
            lrcLine = lrcLines.get(mid);
            float lineStart = lrcLine.getFrom();
            float lineEnd = lrcLine.getTo();

            if (currentMills < lineStart) {
                end = mid - 1;
            } else if (currentMills > lineEnd) {
                start = mid + 1;
            } else {
                break;
            }
        }
        //未命中任何一行
        if (start > end){
            lrcLine = null;
        }
        if (mid == 0){
            return lrc.getLrcItemList().get(0);
        } else if (mid == lrcLines.size() - 1){
            return lrcLines.get(lrcLines.size() - 1);
        }
        return lrcLine;
    }

    /**
     * Maps a text position to the time string of the AudioLrc line covering it. The position is
     * chapter index plus fraction of the chapter: chapter 3, offset 501 of 1000 words gives 3 +
     * 500 / 1000 = 3.5. Lines are compared by their from and to chapter offsets; no AudioLrc or no
     * lines give "00:00".
     */
    private String findLrcTime(AudioLrc lrc,int chapterIndex,int offset){
        if (lrc == null){
            return "00:00";
        }
        List<AudioLrc.LrcLine> lrcLines = lrc.getLrcItemList();
        if (lrcLines.isEmpty()){
            return "00:00";
        }
        int start = 0;
        int end = lrcLines.size() - 1;
        int mid = 0;
        AudioLrc.LrcLine lrcLine = null;
        String lrcTime = "00:00";
        // The word count comes from currentChapter, so callers pass currentChapter's id as
        // chapterIndex.
        int textCount = currentChapter.totalTextCount();
        float currentChapterOffset = chapterIndex + ((offset - 1f) / textCount);
        Logging.d("TAG","offset : " + offset + ", total : " + textCount + ", chapterOffset : " + currentChapterOffset);
        while (start <= end) {
            mid = (end + start) >>> 1;
            lrcLine = lrcLines.get(mid);
            if (currentChapterOffset < lrcLine.getFromChapterOffset()) {
                end = mid - 1;
            } else if (currentChapterOffset > lrcLine.getToChapterOffset()) {
                start = mid + 1;
            } else {
                lrcTime = lrcLine.getTime();
                break;
            }
        }
        // Ending at the first or last line returns that line's time whether or not it matched.
        if (mid == 0){
            return lrc.getLrcItemList().get(0).getTime();
        } else if (mid == lrcLines.size() - 1){
            return lrcLines.get(lrcLines.size() - 1).getTime();
        }
        // Within a middle line, a position past its halfway point takes the next line's time.
        // Example: a line from 3.2 to 3.6 at 3.5 has minus 0.3 above plus 0.1, so the next line's
        // time is used.
        float minus = currentChapterOffset - lrcLine.getFromChapterOffset();
        float plus = lrcLine.getToChapterOffset() - currentChapterOffset;
        if (minus > plus){
            lrcTime = lrcLines.get(mid +1).getTime();
        }
        return lrcTime;
    }

    /**
     * 显示退出阅读弹窗
     * */
    private void showExitConfirm(){
        //弹窗提示保留到书架
        AlertDialog alertDialog = new AlertDialog(this);
        // Shown only when the book is not visible on the shelf; the left button goes to
        // AddBookClickListener and the right one to RestoreBookClickListener.
        alertDialog.setMessage(R.string.exit_confirm);
        alertDialog.setLeftButton(R.string.stay_in_shelf, new AddBookClickListener(this));
        alertDialog.setRightButton(R.string.confirm, new RestoreBookClickListener(this));
        alertDialog.show();
    }

    /**
     * Collects the text chapters loaded for the AudioLrc; only when the last one arrives are they
     * sorted, handed to the audio view and audio started. Needs showLrc to have set
     * pendingChapterCount beforehand.
     */
    private void onLrcChapterLoaded(TextChapter textChapter){
        pendingChapterCount --;
        loadedChapters.add(textChapter);
        if (pendingChapterCount == 0){
            Collections.sort(loadedChapters);
            audioView.setTextChapters(loadedChapters);
            if (audioView instanceof AudioPlayerView){
                ((AudioPlayerView)(audioView)).setLrc(lrc);
                // With no audio chapter or an empty audio URL there is nothing to play, so only
                // the loading state is cleared.
                if (audioChapter == null || audioChapter.getAudioUrl().equals("")){
                    audioView.hideLoading();
                } else {
                    // With no current text chapter yet, the first chapter of the sorted range
                    // becomes current so findLrcTime has word counts to work with.
                    if (currentChapter == null){
                        currentChapter = loadedChapters.get(0);
                        chapterInfo = TextChapterCache.getInstance().findChapter(book.getBookId(),currentChapter.getChapterId());
                    }
                    String time;
                    long playTime = 0;
                    // Starting from the page, the time is taken from the first sentence that
                    // starts on this page; a sentence that began on an earlier page is passed over
                    // for the next one so its start is not heard again. With no sentence at all
                    // the play time is 00:00.
                    if (startFromPage){
                        ReadTextPage currentPage = (ReadTextPage) bookView.getCurrentChapter().pages().get(bookView.getPageIndex());
                        Sentence sentence = ChapterUtils.getSentenceAround(currentChapter, ((ReadTextLine) currentPage.getLines().get(0)).mTextWords.get(0));
                        if (sentence != null){
                            ReadTextWord word = (ReadTextWord) sentence.getWords().get(0);
                            if (word.pageIndex < currentPage.getIndex())
                                sentence = ChapterUtils.getNextSentence(currentChapter,sentence);
                            if (sentence != null && sentence.getWords() != null && !sentence.getWords().isEmpty()){
                                Logging.d("TAG","sentence : " + sentence.getContent());
                                time = findLrcTime(lrc, currentChapter.getChapterId(), ((ReadTextWord) sentence.getWords().get(0)).offset);
                            } else {
                                time = findLrcTime(lrc, currentChapter.getChapterId(), getCurrentWordOffset());
                            }
                        } else {
                            time = "00:00";
                        }
                        playTime = DateTimeUtil.timeStringToMills(time);
                    } else if (audioChapter.getChapterId() == book.getListenAudioChapterId()){
                        playTime = book.getListenTime();
                    }
                    boolean needsPlay = ReaderFlags.playing ? true : !"from_shortcut".equals(fromSource);
                    // Audio is started only while the audio view is shown.
                    if (audioView.getVisibility() == View.VISIBLE){
                        audioView.setAudioChapter(audioChapter);
                        AudioPlaybackService.startChapterPlayback(this,book,audioChapter,playTime,needsPlay);
                    }
                }
            }
        }
    }

    /**
     * Handles a text chapter loaded for reading: it becomes currentChapter and is added to
     * bookView. In listen mode listening then starts from it; in read mode audio and speech are
     * stopped. Ignored once the activity is destroyed.
     */
    private void onTextChapterLoaded(TextChapter textChapter){
        if (isDestroyed())
            return;
        // The offset to seek to is taken before saving the outgoing position overwrites it.
        int readOffset = book.getReadTextChapterOffset();
        // Runs before addChapter, so it records the position bookView held before this chapter
        // arrived.
        saveReadProgress();
        currentChapter = textChapter;
        chapterInfo = TextChapterCache.getInstance().findChapter(book.getBookId(),currentChapter.getChapterId());
        bookView.addChapter(textChapter,chapterSwitching);
        chapterSwitching = false;
        if (listenMode){
            // A chapter loaded while listening starts from the saved sentence, not from the page.
            startFromPage = false;
            enterListenMode(true);
        } else {
            // One-shot seek to the saved offset (a catalog launch's is the chapter start); chapter
            // switches and exitListenMode decide it through needsOffsetSeek.
            if (needsOffsetSeek){
                bookView.jumpToOffset(textChapter.getChapterId(), readOffset);
                needsOffsetSeek = false;
            }
            AudioPlaybackService.stop(this);
            ListenService.stopListenService(this);
        }
        refreshChapterInfo();
    }

    /**
     * Every show or hide through here is animated.
     */
    private void showMenu(final boolean show){
        setMenuVisible(show,true);
    }

    /**
     * 判断chapterStart到chapterEnd之中的章节是否都缓存
     * */
    private boolean isChaptersCached(int chapterStart,int chapterEnd){
        // Checks ids from chapterStart to chapterEnd inclusive and stops at the first one not
        // cached; an empty range with start past end counts as cached.
        boolean chaptersCached = true;
        while (chapterStart <= chapterEnd){
            boolean cached = ChapterFileCache.getInstance().isChapterCached(book.getBookId(),chapterStart);
            if (!cached) {
                chaptersCached = false;
                break;
            }
            chapterStart ++;
        }
        return chaptersCached;
    }

    /***
     * 进入听书
     */
    private void enterListenMode(boolean jumpTextChapter){
        // Switches the screen to listening for currentChapter and asks progressSaver for the audio
        // chapter at the current reading position. Audio still playing for another book is stopped
        // first; jumpTextChapter only turns on the buffering indicator.
        if (book == null || currentChapter == null)
            return;
        if (AudioPlaybackService.isActive() && AudioPlaybackService.currentChapter != null && !book.getBookId().equals(AudioPlaybackService.currentChapter.getBookId())){
            AudioPlaybackService.stop(this);
        }
        listenMode = true;
        AppConfig.setFullScreen(this, false);
        if (jumpTextChapter)
            audioView.setBuffering(true);
        audioView.setBook(book);
        audioView.setTextChapter(currentChapter);
        // An empty chapter counts as 1 character so the division below never divides by zero.
        int total = currentChapter.content().length();
        if (total == 0){
            total = 1;
        }
        int wordOffset = getCurrentWordOffset();
        // Example: word offset 301 in 1000 characters gives (3.01 + 1) / 1000 = 0.00401, and
        // adding 0.0015 gives 0.00551.
        float readProgress = (wordOffset * 0.01f + 1f) / total;
        readProgress = 0.0015f + readProgress;
        progressSaver.loadAudioChapter(book.getBookId(),currentChapter.getChapterId(),readProgress);
        loadingView.setVisibility(View.INVISIBLE);
        menuContainer.setBackgroundResource(0);
        allowScreenOff();
    }

    /**
     * When online, downloads 5 chapters from chapterIndex unless every chapter up to 5 ahead is
     * already cached. Example: chapter 8 of 10 checks 8 to 13, clamped to 8 to 10.
     */
    private void prefetchChapters(int chapterIndex){
        if (book == null)
            return;
        if (IflyHelper.isConnectNetwork(this)){
            int toChapter = chapterIndex + 5;
            if (toChapter > book.getLatestChapterCount()){
                toChapter = book.getLatestChapterCount();
            }
            boolean isChapterCached = isChaptersCached(chapterIndex,toChapter);
            if (!isChapterCached){
                ChapterDownloader.getInstance().startDownload(book.getBookId(),chapterIndex,5,null);
            }
        }
    }

    /**
     * Sets the audio view's progress back to 0 with AppConfig.retryCount, the same call initReader
     * makes before loading.
     */
    public void resetPlayback() {
        audioView.updateProgress(AppConfig.retryCount,0);
    }

    /**
     * Loader callback that clears the loading dialog and bookView's loading state.
     */
    @Override
    public void showProgress() {
        dismissLoadingDialog();
        bookView.setLoading(false);
        if (!listenMode){
            dismissLoadingDialog();
        }
    }

    /**
     * Disables audio chapter navigation during loading; enableChapterNav turns it back on.
     */
    @Override
    public void showLoading() {
        audioView.onPlayComplete();
        audioView.setNextChapterEnable(false);
        audioView.setPreviousChapterEnable(false);
    }

    @Override
    public void hideLoading() {
        //no operation
    }

    /**
     * Sets the shared ReadTextDefine.INIT_LAYOUT_PARAM flag before bookView reloads its chapters.
     */
    void resetLayoutParams(){
        ReadTextDefine.INIT_LAYOUT_PARAM = true;
        bookView.reloadChapters();
    }

    /**
     * Applies the saved theme to the pages and recolors the status texts; the battery view is only
     * redrawn.
     */
    void applyTheme(){
        ReadTheme theme = ReadSettings.getTheme();
        bookView.applyTheme();
        chapterNameView.setTextColor(theme.getTextColor());
        timeView.setTextColor(theme.getTextColor());
        progressView.setTextColor(theme.getTextColor());
        batteryView.invalidate();
    }

    /**
     * Share Dialogs
     * */
    void showPageDialog() {
        // The share sheet gets the page and the chapter percentage at its first word: word 250 of
        // 1000 gives 25.
        if (bookView.isLoading()) {
            return;
        }
        TextChapter textChapter = bookView.getCurrentChapter();
        ReadTextPage currentPage = (ReadTextPage) textChapter.pages().get(bookView.getPageIndex());
        int chapterProgress = (int) ((currentPage.firstWordOffset() * 100f) / textChapter.totalTextCount());
        ShareMenuFragment shareMenuFragment = ShareMenuFragment.newInstance(this.book,String.valueOf(textChapter.getChapterId()),
                textChapter.getName(),chapterProgress,currentPage);
        shareMenuFragment.show(getSupportFragmentManager(),"");
    }

    /**
     * Empties the stored "feed_error" value and shows the no-update notice.
     */
    public void clearFeedError() {
        PreferenceUtils.getInstance().putString("feed_error", "");
        showNotification(getString(R.string.book_check_update_no_update), 1);
    }

    /**
     * Bookmark Operations
     * */
    void addBookmark(){
        // Bookmarks the first word of the page on screen, labeled with the sentence holding that
        // word when one is found; nothing happens on a blank chapter or page.
        TextChapter textChapter = bookView.getCurrentChapter();
        if (textChapter == null || textChapter.isBlank())
            return;
        ReadTextPage currentPage = (ReadTextPage) textChapter.pages().get(bookView.getPageIndex());
        if (currentPage == null || currentPage.isBlank()){
            return;
        }
        int firstWordOffset = currentPage.firstWordOffset();
        int totalWordCount = textChapter.totalTextCount();
        Bookmark bookmark = new Bookmark();
        bookmark.setBookId(book.getBookId());
        bookmark.setChapterIndex(textChapter.getChapterId());
        bookmark.setChapterName(textChapter.getName());
        bookmark.setOffset(firstWordOffset);
        bookmark.setTotal(totalWordCount);
        ReadTextWord currentWord = ChapterUtils.getWordAt(textChapter,firstWordOffset);
        if (currentWord != null){
            Sentence sentence = ChapterUtils.getSentenceFromWord(textChapter,currentWord);
            if (sentence != null){
                bookmark.setLabel(sentence.getContent());
            }
        }
        Logging.d(LOG_TAG,bookmark.toString());
        bookmarkManager.addBookmark(bookmark);
        if (bookmarkIcon != null){
            bookmarkIcon.setVisibility(View.VISIBLE);
        }
        showNotificationWithResId(R.string.add_bookmark_success,1);
    }

    /**
     * Removes the bookmarks of the page on screen through bookmarkManager and hides the icon;
     * blank chapters and pages are skipped.
     */
    void removeBookmark(){
        TextChapter textChapter = bookView.getCurrentChapter();
        if (textChapter == null || textChapter.isBlank())
            return;
        ReadTextPage currentPage = (ReadTextPage) textChapter.pages().get(bookView.getPageIndex());
        if (currentPage == null || currentPage.isBlank()){
            return;
        }
        bookmarkManager.removeBookmarks(book.getBookId(),currentPage);
        bookmarkIcon.setVisibility(View.GONE);
        showNotificationWithResId(R.string.delete_bookmark_success,1);
    }

    @Override
    public void showAnchorLoading() {
    }

    @Override
    public void hideAnchorLoading() {
    }

    void hideListenLoading(){
        audioView.onPlayComplete();
    }

    //下载窗口
    private DialogFragment downloadDialog;

    /**
     * Offers downloads from the chapter on screen; downloadNextChapters and downloadAllChapters
     * dismiss the dialog kept here, so they have to follow this call.
     */
    void showDownloadDialog(){
        TextChapter currentChapter = bookView.getCurrentChapter();
        if (currentChapter != null){
            downloadDialog = DownloadDialogFragment.newInstance(this.book, currentChapter.getChapterId(), 10000);
            downloadDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Downloads 50 chapters from the current one with this activity as callback, so onProgress
     * shows the count.
     */
    void downloadNextChapters(){
        downloadDialog.dismiss();
        ChapterDownloader.getInstance().startDownload(book.getBookId(),bookView.getCurrentChapter().getChapterId(),50,this);
    }

    /**
     * Same as downloadNextChapters with a count of 10000 chapters.
     */
    void downloadAllChapters(){
        downloadDialog.dismiss();
        ChapterDownloader.getInstance().startDownload(book.getBookId(),bookView.getCurrentChapter().getChapterId(),10000,this);
    }

    /**
     * Shows download progress only for this book and only outside audio mode; the tip stays until
     * onMessage hides it.
     */
    @Override
    public void onProgress(String bookId, int progress, int total, int downloadWordCount, int totalFileSize) {
        if (book == null || !bookId.equals(book.getBookId()) || audioView.getVisibility() == View.VISIBLE)
            return;
        if (downloadTipView.getVisibility() != View.VISIBLE){
            downloadTipView.setVisibility(View.VISIBLE);
        }
        downloadTipView.setText(getString(R.string.download_message,total,progress));
    }

    @Override
    public void onMessage(String message) {
        downloadTipView.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadStart() {
        //nothing to do
    }

    @Override
    public void onScrollTop() {
        showNotificationWithResId(R.string.scroll_to_first_page,3);
    }

    @Override
    public void onScrollBottom() {
        showNotificationWithResId(R.string.scroll_to_last_page,3);
    }

    /**
     * An idle scroll opens the menu.
     */
    @Override
    public void onScrollIdle() {
        showMenu(true);
    }

    /**
     * Opens the previous chapter at its first word (offset 1): directly when bookView holds it,
     * else through a load that onTextChapterLoaded adds with chapterSwitching set. needsOffsetSeek
     * is cleared so the saved offset is not applied; updateChapterNav disables this button on
     * chapter 1.
     */
    void gotoPreviousChapter(){
        chapterSwitching = true;
        needsOffsetSeek = false;
        int chapterIndex = bookView.getCurrentChapter().getChapterId()-1;
        boolean cached = bookView.hasChapter(chapterIndex);
        if (cached){
            bookView.jumpToOffset(chapterIndex,1);
        } else {
            textChapterLoader.loadTextChapter(chapterIndex,true);
        }
    }

    /**
     * Mirror of gotoPreviousChapter for the following chapter; updateChapterNav disables it at the
     * book's latest chapter count.
     */
    void gotoNextChapter(){
        chapterSwitching = true;
        needsOffsetSeek = false;
        int chapterIndex = bookView.getCurrentChapter().getChapterId() + 1;
        boolean cached = bookView.hasChapter(chapterIndex);
        if (cached){
            bookView.jumpToOffset(chapterIndex,1);
        } else {
            textChapterLoader.loadTextChapter(chapterIndex,true);
        }
    }

    void openCatalog(){
        CatalogLauncher.launchTextCatalog(this,book);
    }

    /**
     * Hides the menu without animation and listens from the page on screen by way of
     * startFromPage.
     */
    void startListening(){
        setMenuVisible(false, false);
        startFromPage = true;
        enterListenMode(true);
    }

    @Override
    public void showPreparing() {
        audioView.onPlayComplete();
    }

    @Override
    public void hidePreparing() {
        //no operation
    }

    /**
     * 从听书切换到文字阅读
     * */
    void exitListenMode(int chapterIndex,int offset){
        // Returns to text at chapterIndex and offset, where 0 means currentChapter. A chapter
        // bookView holds is jumped to at once; otherwise the offset is stored in book and
        // needsOffsetSeek set so onTextChapterLoaded seeks there once loaded. Clearing
        // loadingAudioChapters first routes that load as text.
        listenMode = false;
        loadingAudioChapters = false;
        audioView.setBuffering(false);
        keepScreenOn();
        ListenService.stopListenService(appContext);
        loadingView.setVisibility(View.VISIBLE);
        if (chapterIndex == 0){
            chapterIndex = currentChapter.getChapterId();
        }
        if (!bookView.hasChapter(chapterIndex)){
            book.setReadTextChapterOffset(offset);
            needsOffsetSeek = true;
            textChapterLoader.loadTextChapter(chapterIndex,true);
        } else {
            bookView.jumpToOffset(chapterIndex,offset);
        }
    }

    /**
     * Clears loadingAudioChapters so the chapter is routed to onTextChapterLoaded, passing false
     * as the loader's second argument.
     */
    void loadChapterSilently(int chapterId){
        loadingAudioChapters = false;
        textChapterLoader.loadTextChapter(chapterId,false);
    }

    void updateListenProgress(int value,int time,int total){
        audioView.setProgress(value);
        audioView.showLoading();
        audioView.setProgressTime(time);
        audioView.setDuration(total);
    }

    /**
     * Called by bookView after a page turn: hides the menu, updates progress, title and bookmark
     * icon, and saves the position when the chapter or page changed. Needs a chapter on screen.
     */
    @Override
    public void onScrolled(int oldChapter,int oldPage,int newChapter,int newPage){
        setMenuVisible(false,true);
        // Turning into another held chapter makes it the current one, so progress counts its words.
        if (oldChapter != newChapter && bookView.getCurrentChapter() != null){
            currentChapter = bookView.getCurrentChapter();
            chapterInfo = TextChapterCache.getInstance().findChapter(book.getBookId(),newChapter);
        }
        refreshProgress();
        chapterNameView.setText(bookView.getCurrentChapter().getName());
        // This lookup uses a new BookmarkManager rather than the bookmarkManager field.
        boolean isBookmarked = new BookmarkManager().hasBookmark(book.getBookId(),bookView.getCurrentPage());
        bookmarkIcon.setVisibility(isBookmarked ? View.VISIBLE : View.GONE);
        if (oldChapter != newChapter) {//changed
            saveReadProgress();
        } else if (oldPage != newPage) {
            saveReadProgress();
        }
    }

    void onSeekEnd(int progress){
        //no operation
    }

    /**
     * 按百分比跳转到当前章节的页面
     * */
    void jumpToProgress(int progress){
        if (currentChapter == null || currentChapter.isBlank())
            return;
        // Maps 0 to 100 onto page indexes 0 to pageSize - 1: 50 on 11 pages gives 10 * 50 / 100 =
        // 5.
        int pageIndex = (int) ((currentChapter.pageSize() - 1) * progress / 100f);
        bookView.jumpToPage(currentChapter.getChapterId(),pageIndex);
    }

    /**
     * Loads the chosen chapter when bookView lacks it, marking bookView as loading, and prefetches
     * the chapters after it.
     */
    @Override
    public void onItemSelected(final int chapterIndex) {
        Logging.d("TAG","onPreviousChapter chapterIndex:" + chapterIndex);
        boolean isCached = bookView.hasChapter(chapterIndex);
        if (!isCached){
            textChapterLoader.loadTextChapter(chapterIndex,true);
            bookView.setLoading(true);
        }
        prefetchChapters(chapterIndex);
    }

    void hideAudioLoading(){
        audioView.hideLoading();
    }

    /**
     * Same handling as onItemSelected for the chapter reached by changing items.
     */
    @Override
    public void onItemChanged(final int chapterIndex) {
        Logging.d("TAG","onNextChapter chapterIndex:" + chapterIndex);
        boolean isCached = bookView.hasChapter(chapterIndex);
        if (!isCached){
            textChapterLoader.loadTextChapter(chapterIndex,true);
            bookView.setLoading(true);
        }
        prefetchChapters(chapterIndex);
    }

    public void seekListen(int readOffset){
        audioView.updateProgress(AppConfig.retryCount,readOffset);
    }

    void enableChapterNav(){
        audioView.showLoading();
        audioView.setPreviousChapterEnable(true);
        audioView.setNextChapterEnable(true);
    }

    void showEmptyState(){
        audioView.hideLoading();
    }

    /**
     * Applies the current book and mode to the screen. Without a book only a placeholder is shown.
     * Otherwise it starts loading audio chapters and chapter infos, sets up bookView and resolves
     * the chapter as given, saved or 1; listen mode then chooses an audio chapter (passed in,
     * saved, or the one the playback service is on) and loads the text chapter when none fits.
     * Read mode loads text and stops speech and audio.
     */
    void initReader(){
        if (book == null){
            audioView.setVisibility(View.VISIBLE);
            toolbarButton.setVisibility(View.GONE);
            toolbarView.setVisibility(View.GONE);
            placeholderFragment = PlaceholderFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.errorLayout,placeholderFragment).commit();
        } else {
            if (placeholderFragment != null){
                // A placeholder left from a launch without a book is removed and the toolbar shown
                // again.
                getSupportFragmentManager().beginTransaction().remove(placeholderFragment).commit();
                toolbarButton.setVisibility(View.VISIBLE);
                toolbarView.setVisibility(View.VISIBLE);
            }
            audioView.updateProgress(AppConfig.retryCount,0);
            bookInfoLoader.loadAudioChapters(book);
            bookStateLoader.loadTextChapterInfos(book);
            // The page-turn guide shows until hideGuide stores "first_read".
            if (!PreferenceUtils.getInstance().getBoolean("first_read")){
                guideTopImage.setVisibility(View.VISIBLE);
                guideBottomImage.setVisibility(View.VISIBLE);
            }
            bookView.setOnPageFlipListener(this);
            bookView.setFlipMode(ReadSettings.getFlipMode());
            bookView.setBook(book);
            // Example: no chapter extra together with a saved chapter of 0 falls through to
            // chapter 1.
            if (book != null && chapterId == 0){
                chapterId = book.getReadTextChapterId();
            }
            if (chapterId == 0){
                chapterId = 1;
            }
            if (listenMode){//听书模式
                AppConfig.setFullScreen(this,false);
                audioView.setBook(book);
                audioView.setVisibility(View.VISIBLE);
                // A passed audio chapter resets chapterId to 1, so the range check below passes
                // unless that chapter ends before text chapter 1.
                if (audioChapter != null){//直接使用传入的audioChapter
                    chapterId = 1;
                }
                if (audioChapter == null){
                    audioChapter = AudioChapterRepository.getInstance().findChapter(book.getBookId(),book.getListenAudioChapterId());
                }
                if (audioChapter == null){//恢复之前播放的audioChapter
                    if (AudioPlaybackService.isActive() && AudioPlaybackService.currentChapter != null
                            && book.getBookId().equals(AudioPlaybackService.currentChapter.getBookId())){
                        audioChapter = AudioPlaybackService.currentChapter;
                        showCurrentChapter(audioChapter);
                    } else {
                        AudioPlaybackService.stop(this);
                        loadingAudioChapters = false;
                        textChapterLoader.loadTextChapter(chapterId,!listenMode);
                    }
                } else if (chapterId > audioChapter.getEndTextChapterId()){
                    AudioPlaybackService.stop(this);
                    loadingAudioChapters = false;
                    textChapterLoader.loadTextChapter(chapterId,!listenMode);
                } else {
                    showCurrentChapter(audioChapter);
                }
            } else {
                // Reading mode is full screen and stops any speech or audio.
                AppConfig.setFullScreen(this,true);
                loadingAudioChapters = false;
                textChapterLoader.loadTextChapter(chapterId,true);
                prefetchChapters(chapterId);
                ListenService.stopListenService(this);
                AudioPlaybackService.stop(this);
            }
            progressView.setTextColor(ReadSettings.getTheme().getTextColor());
            timeView.setTextColor(ReadSettings.getTheme().getTextColor());
            chapterNameView.setTextColor(ReadSettings.getTheme().getTextColor());
            startClock();
            bookmarkIcon.setVisibility(View.GONE);
            // Registered on every initReader call, leaving a reused activity with one
            // registration.
            registerListenReceiver();
        }
    }

    /**
     * Plays a chosen audio chapter with the book's listen time reset to 0 before its AudioLrc is
     * loaded.
     */
    void playAudioChapter(AudioChapter audioChapter){
        this.audioChapter = audioChapter;
        book.setListenTime(0);
        audioView.setAudioChapter(audioChapter);
        showCurrentChapter(audioChapter);
    }

    /**
     * Refreshes the audio view only when audioUrl equals the playing chapter's absolute URL.
     */
    void updateAudioIfPlaying(String audioUrl){
        if (AudioPlaybackService.currentChapter != null
                && audioUrl.equals(AudioPlaybackService.currentChapter.absoluteAudioUrl())){
            audioView.setAudioChapter(AudioPlaybackService.currentChapter);
        }
    }

    /**
     * Null means there is no audio chapter, so the text is spoken through startTts. Otherwise
     * speech is stopped, audio of another chapter is stopped and this chapter's AudioLrc is
     * requested, with showLrc continuing; a chapter without an audio URL only shows a toast.
     */
    @Override
    public void showCurrentChapter(AudioChapter audioChapter) {
        if (audioChapter == null) {
            startTts();
        } else {
            audioView.setSubtitle(audioChapter.getName());
            loadedChapters.clear();
            ListenService.stopListenService(this);
            if (!TextUtils.isEmpty(audioChapter.getAudioUrl())) {
                if (AudioPlaybackService.isActive() && !audioChapter.equals(AudioPlaybackService.currentChapter)){
                    AudioPlaybackService.stop(this);
                }
                this.audioChapter = audioChapter;
                audioChapterLoader.loadAudioLrc(this.audioChapter);
            } else {
                showToastRes(R.string.current_chapter_not_support_audio);
            }
        }
    }

    /**
     * 歌词加载完成后，加载其覆盖的全部文字章节
     * */
    @Override
    public void showLrc(AudioLrc lrc) {
        // Starts loading every text chapter the AudioLrc covers, both ends included; each arrives
        // in showChapter and, with loadingAudioChapters set, goes to onLrcChapterLoaded. Outside
        // listen mode the chapter of the line at the saved listen time is requested as well, when
        // findLrcLine finds one.
        this.lrc = lrc;
        pendingChapterCount = lrc.getToChapterIndex() - lrc.getFromChapterIndex() + 1;
        if (!listenMode){
            AudioLrc.LrcLine lrcLine = findLrcLine(lrc, book.getListenTime());
            if (lrcLine != null){
                textChapterLoader.loadTextChapter(lrcLine.getChapterIndex(),false);
            }
        }
        loadedChapters.clear();
        loadingAudioChapters = true;
        for (int chapterIndex = lrc.getFromChapterIndex(); chapterIndex <= lrc.getToChapterIndex(); chapterIndex++){
            textChapterLoader.loadTextChapter(chapterIndex,false);
        }
    }

    @Override
    public void showAnchors(List<Anchor> anchors) {
        // Hands the anchors to AnchorController's cache.
        AnchorController.cacheAnchors(anchors);
    }

    @Override
    public void showAnchorError(IflyException exception) {

    }

    /**
     * The menu's chapter title is refreshed only when the menu exists.
     */
    void setTypeface(String typeface){
        bookView.setTypeface(typeface);
        if (readMenu != null){
            readMenu.updateChapterTitle();
        }
    }

    void setFlipMode(int flipMode){
        bookView.setFlipMode(flipMode);
    }


    /**
     * Scales the battery level to the bar's inner width, with 8 units of inset and padding
     * removed. Example: level 50 of 100 on a 40-wide view gives 50 * 32 / 100 = 16 in integer
     * arithmetic.
     */
    void updateBattery(Intent intent){
        int level = intent.getIntExtra("level",0);
        int scale = intent.getIntExtra("scale",100);
        if (batteryView != null){
            int width = batteryView.getLayoutParams().width;
            int inset = 4;
            int padding = 4;
            int value = (level * (width - inset - padding) / scale);
            batteryView.setLevel(value);
        }
    }

    /**
     * Previous is enabled above chapter 1 and next below the book's latest chapter count; needs a
     * chapter on screen.
     */
    void updateChapterNav(){
        boolean hasPrevious = bookView.getCurrentChapter().getChapterId() > 1;
        boolean hasNext = bookView.getCurrentChapter().getChapterId() < book.getLatestChapterCount();
        readMenu.setNavButtonsEnabled(hasPrevious,hasNext);
    }

    /**
     * Records how the book was last used before leaving: text when the audio view is gone, audio
     * while the playback service is active, speech when only the listen service runs. A book not
     * visible on the shelf asks through showExitConfirm; otherwise the reader closes.
     */
    public void exitOrConfirm(){
        if (book != null){
            if (audioView.getVisibility() == View.GONE){
                book.setReadType(Book.BOOK_READ_TYPE_READ);
            } else if (!AudioPlaybackService.isActive()){
                if (ListenService.isRunning())
                    book.setReadType(Book.BOOK_READ_TYPE_TTS);
            } else {
                book.setReadType(Book.BOOK_READ_TYPE_AUDIO);
            }
        }
        //判断是否在书架中
        if (book != null && !BookRepository.getInstance().isVisible(book.getBookId())){
            showExitConfirm();
        } else {
            exitReader();
        }
    }

    /**
     * 听书结束提示
     * */
    void showListenEnd(boolean brief){
        // Brief mode passes the last-page string to TopNotifyView; otherwise a dialog opens that
        // touching outside cannot dismiss, and audio loading is cleared.
        if (brief){
            TopNotifyView.a(this, R.string.scroll_to_last_page).a();
        } else {
            AlertDialog alertDialog = new AlertDialog(this);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setMessage(R.string.listen_book_end);
            alertDialog.setCenterButton(R.string.i_know);
            alertDialog.show();
            audioView.hideLoading();
        }
    }

    public void updateAnchor() {
        audioView.setAnchor(ListenService.currentAnchor);
    }

    /***
     * 获取最新的书籍信息
     */
    void loadBookInfo(){
        // Overlays the positions and visibility stored in BookRepository onto the intent's book
        // and asks for a one-time offset seek on the next text load.
        if (book == null){
            return;
        }
        needsOffsetSeek = true;
        Book bookInfo = BookRepository.getInstance().findBook(book.getBookId());
        if (bookInfo != null){
            book.setReadType(bookInfo.getReadType());
            book.setReadTextChapterId(bookInfo.getReadTextChapterId());
            book.setReadTextChapterOffset(bookInfo.getReadTextChapterOffset());
            book.setListenAudioChapterId(bookInfo.getListenAudioChapterId());
            book.setListenTime(bookInfo.getListenTime());
            book.setVisibility(bookInfo.getVisibility());
        }
        // A launch from the text catalog opens the chosen chapter at its start, not at the saved
        // offset, also when the reader already holds that chapter.
        if ("from_book_text_catalog".equals(fromSource)){
            book.setReadTextChapterOffset(1);
        }
    }

    /**
     * A playback error with code "2004" falls back to startTts and speaks the text; any other code
     * shows its message and clears loading.
     */
    @Override
    public void showPlayError(IflyException exception) {
        if ("2004".equals(exception.getCode())) {
            startTts();
        } else {
            audioView.hideLoading();
            TopNotifyView.a(this, exception.getMessage()).a();
        }
    }

    /**
     * AudioLrc load failure: code "9999" still plays the audio chapter from 0 with autoplay, only
     * without an AudioLrc; other codes just stop the loading state.
     */
    @Override
    public void showError(IflyException exception) {
        if ("9999".equals(exception.getCode())){
            if (audioView instanceof AudioPlayerView){
                ((AudioPlayerView)(audioView)).setLrc(null);
            }
            if (audioView.getVisibility() == View.VISIBLE){
                audioView.setAudioChapter(audioChapter);
                AudioPlaybackService.startChapterPlayback(this,book,audioChapter,0.0F,true);
            }
        } else {
            Logging.e(LOG_TAG,"audio lrc load failed");
            audioView.hideLoading();
        }
    }

    @Override
    public void showChapters(List<AudioChapter> audioChapters) {
    }

    @Override
    public void showChaptersError(IflyException exception) {
    }

    @Override
    public void showChaptersLoading() {
    }

    @Override
    public void hideChaptersLoading() {
    }


    /**
     * Totals the word counts of all chapters so refreshProgress can show book progress; an empty
     * list keeps the previous total.
     */
    @Override
    public void showChapterList(List<TextChapterInfo> chapterInfos) {
        if (!ListUtils.isEmpty(chapterInfos)){
            totalWords = 0;
            for (TextChapterInfo info : chapterInfos){
                int wordCount = info.getWords();
                totalWords += wordCount;
            }
            refreshProgress();
        }
    }

    @Override
    public void showChapterListError(IflyException exception) {

    }

    @Override
    public void showChapterListLoading() {

    }

    public void showLrcLoading() {

    }

    public void hideLrcLoading() {

    }

    @Override
    public void onStateChanged(int pageIndex) {

    }

    /**
     * Chapter load failure clears both loading indicators and shows the exception message.
     */
    @Override
    public void showChapterError(IflyException exception) {
        Logging.d(LOG_TAG,exception.toString());
        hideLoadingView();
        dismissLoadingDialog();
        TopNotifyView.a(this, exception.getMessage()).a();
    }

    /**
     * TextChapter loaded
     * */
    @Override
    public void showChapter(TextChapter textChapter) {
        // Routes each loaded text chapter by loadingAudioChapters: to the AudioLrc batch while
        // showLrc's loads are pending, otherwise to reading. Paths that load text for reading
        // clear the flag first.
        if (loadingAudioChapters){
            onLrcChapterLoaded(textChapter);
        } else {
            onTextChapterLoaded(textChapter);
        }
    }

    /**
     * Set by showLrc; cleared by exitListenMode, loadChapterSilently and the text-loading paths of
     * initReader.
     */
    boolean loadingAudioChapters = false;

    public void showToast(String message) {
        showNotification(message, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates the bookmark manager and loaders before any view callback can arrive, restores
        // listen mode from saved state and registers this activity as the download listener.
        super.onCreate(savedInstanceState);
        bookmarkManager = new BookmarkManager();
        progressSaver = new AudioChapterLoader(this);
        audioChapterLoader = new AudioLrcLoader(this);
        textChapterLoader = new TextChapterLoader(this);
        bookInfoLoader = new BookAudioChaptersLoader(this);
        bookStateLoader = new TextChapterInfoLoader(this);
        if (savedInstanceState != null){
            listenMode = savedInstanceState.getBoolean("isListen");
        }
        ChapterDownloader.getInstance().setListener(this);
    }

    /**
     * Saves listen state as the audio view's visibility, which onCreate reads back into
     * listenMode.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (book != null){
            outState.putString("bookId",book.getBookId());
            outState.putBoolean("isListen",isListening());
        }
    }

    /**
     * Restores ReaderFlags.defaultEnabled and unregisters the receiver so broadcasts stop reaching
     * this activity.
     */
    @Override
    public void onDestroy() {
        ReaderFlags.defaultEnabled = true;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(audioReceiver);
        super.onDestroy();
    }

    @Override
    public void hideChapterListLoading() {
        dismissLoadingDialog();
    }

    /**
     * Hides the guide images and stores "first_read" so initReader no longer shows them.
     */
    public void hideGuide(){
        guideTopImage.setVisibility(View.GONE);
        guideBottomImage.setVisibility(View.GONE);
        PreferenceUtils.getInstance().putBoolean("first_read",true);
    }

    /**
     * The menu key closes an open menu outside audio mode. Volume keys, with volume-key control on
     * and the menu hidden, are consumed in text or speech mode by returning true, which keeps them
     * from the default volume handling; in audio mode they go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dealt;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (audioView.getVisibility() != View.VISIBLE){//有声阅读模式屏蔽
                    if (readMenu.isMenuVisible()) {
                        showMenu(false);
                        dealt = true;
                        return dealt;
                    }
                }
                dealt = super.onKeyDown(keyCode,event);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (ReadSettings.isVolumeKeyControl()&& !readMenu.isMenuVisible()){
                    if (audioView.getVisibility() != View.VISIBLE){//文字和语音
                        dealt = true;
                    } else {
                        dealt = super.onKeyDown(keyCode,event);
                    }
                } else {
                    dealt = super.onKeyDown(keyCode,event);
                }
                break;
            default:
                dealt = super.onKeyDown(keyCode,event);
                break;
        }
        return dealt;
    }

    /**
     * Back closes an open menu first; otherwise it leaves through exitOrConfirm.
     */
    @Override
    public void onBackPressed() {
        if (readMenu.isMenuVisible()){
            showMenu(false);
        } else {
            exitOrConfirm();
        }
    }

    /**
     * Consumes volume key releases whenever volume-key control is on and the menu is hidden, in
     * audio mode as well.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (ReadSettings.isVolumeKeyControl() && !readMenu.isMenuVisible()){
                    result = true;
                } else {
                    result = super.onKeyUp(keyCode,event);
                }
                break;
            default:
                result = super.onKeyUp(keyCode,event);
                break;
        }
        return result;
    }

    /**
     * Replaces all launch state from the intent's extras, then merges stored book info before
     * initReader, which relies on the merged positions. A passed audio chapter clears
     * startFromPage so playback does not seek to a page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //刷新数据，替换overlayfragment
        book = intent.getParcelableExtra("book");
        chapterId = intent.getIntExtra("chapterId",0);
        listenMode = intent.getBooleanExtra("isListen",false);
        fromSource = intent.getStringExtra("from");
        audioChapter = intent.getParcelableExtra("audioChapter");
        if (audioChapter != null){
            startFromPage = false;
        }
        loadBookInfo();
        initReader();
    }

    /**
     * Saves the position when leaving and broadcasts a shelf refresh so the shelf picks it up.
     */
    @Override
    public void onPause() {
        saveReadProgress();
        Intent refreshIntent = new Intent("com.iflytek.ggread.action_REFRESH_SHELF");
        LocalBroadcastManager.getInstance(this).sendBroadcast(refreshIntent);
        super.onPause();
    }

    /**
     * Each return to the screen checks whether speech should resume after audio.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkAudioToTtsResume();
    }

    /**
     * Clears loading only while the activity is alive; in listen mode the audio view is also told
     * play is complete.
     */
    @Override
    public void hideProgress(){
        if (!isDestroyed()){
            hideLoadingView();
            if (listenMode){
                audioView.onPlayComplete();
            }
        }
    }

    @Override
    public String getChapterId() {
        return book == null ? "" : book.getBookId();
    }

    public TextChapter getReadingChapter() {
        return bookView.getCurrentChapter();
    }

    /**
     * Listening here means the audio view is visible, the same test used for audio mode
     * throughout.
     */
    public boolean isListening(){
        return audioView.getVisibility() == View.VISIBLE;
    }

}
