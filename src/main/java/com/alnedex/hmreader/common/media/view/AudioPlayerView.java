/*
 * Drives the full-screen listening panel: it shows book title and cover, a scrolling list of text
 * lines, playback controls, a seek bar and a first-use guide. The playback side calls it through
 * the overridden setters: setTextChapters builds the line list, setProgressTime maps audio time to
 * a lyric line and then to a sentence, and highlightSentence scrolls that sentence into view and
 * redraws rows through LrcLineAdapter, which reads currentSentence. User actions go the other way,
 * mostly as local broadcasts or started screens and dialogs. The view fields are bound by
 * AudioPlayerController_ after inflation and must not be used before that. Two persisted
 * preferences, "first_listen" and "show_cover", carry guide and cover state between sessions.
 */
package com.alnedex.hmreader.common.media.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ant.topnotifyview.TopNotifyView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Anchor;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.ReadTextLine;
import com.alnedex.hmreader.app.bean.ReadTextWord;
import com.alnedex.hmreader.app.bean.Sentence;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.controller.AnchorController;
import com.alnedex.hmreader.app.book.controller.AudioDownloadFragment;
import com.alnedex.hmreader.app.book.controller.BaseCatalogActivity;
import com.alnedex.hmreader.app.book.controller.BookDetailController;
import com.alnedex.hmreader.app.book.controller.BookReadActivity;
import com.alnedex.hmreader.app.book.controller.ShareDialogFragment;
import com.alnedex.hmreader.common.adapter.ListAdapter;
import com.alnedex.hmreader.common.dialog.SleepTimerDialog;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.layout.ChapterUtils;
import com.alnedex.hmreader.common.layout.image.BlurUtils;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.sleeptimer.SleepTimer;
import com.alnedex.hmreader.common.storage.AudioFileManager;
import com.alnedex.hmreader.common.tts.ListenService;
import com.alnedex.hmreader.common.tts.TtsPlayer;
import com.alnedex.hmreader.common.widget.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayerView extends BasePlayerView {
    /**
     * Assigned by the subclass's init; package-private so that class and the listener classes here
     * can set and read them.
     */
    Animation panelEnterAnim;
    Animation panelExitAnim;
    Animation controlsEnterAnim;
    Animation controlsExitAnim;
    Animation lyricsEnterAnim;
    Animation lyricsExitAnim;
    Animation coverShowAnim;
    Animation coverHideAnim;
    private Book book;
    private AudioChapter audioChapter;
    private List<TextChapter> textChapters;
    /**
     * Set by highlightSentence and read by LrcLineAdapter whenever a row is bound, which is how
     * the highlight reaches the list.
     */
    Sentence currentSentence;
    ReadTextWord currentWord;
    private ListAdapter<ReadTextLine> lineAdapter;
    /**
     * While true, a play tap sends a retry broadcast instead of play/pause; showLoading clears it.
     */
    private boolean failedAfterRetry;
    private AudioLrc lrc;
    private TextChapter currentTextChapter;
    /**
     * Kept so seekTo can turn a seek-bar percentage into a time.
     */
    private int duration;
    /**
     * Last lyric line matched by setProgressTime; the highlight is only redone when the matched
     * line changes.
     */
    private AudioLrc.LrcLine currentLrcLine;
    /**
     * All view fields below are bound in AudioPlayerController_.onViewChanged and are null until
     * then.
     */
    ViewGroup rootLayout;
    SimpleDraweeView coverImage;
    RelativeLayout panelLayout;
    TextView titleText;
    TextView subtitleText;
    ViewGroup placeholderLayout;
    ListView lrcListView;
    TextView emptyText;
    ViewGroup controlsLayout;
    ImageButton prevChapterButton;
    ImageButton nextChapterButton;
    ImageButton playPauseButton;
    ImageButton rewindButton;
    ImageView loadingIcon;
    TextView progressText;
    TextView durationText;
    SeekBar progressBar;
    ViewGroup coverLayout;
    SimpleDraweeView blurredCover;
    ImageView favoriteIcon;
    SimpleDraweeView avatarImage;
    Button guideButton;
    ImageView guideArrow;
    ImageView guideIcon;
    ImageView modeIcon;
    /**
     * Cleared while the loading spinner replaces the play button after onPlayComplete; playOrRetry
     * ignores taps until showLoading or release sets it again.
     */
    private boolean playing = true;
    /**
     * Stored from the constructor; several methods cast it to Activity, FragmentActivity or
     * BookReadActivity, so those calls need a context of that type.
     */
    public Context context;

    public AudioPlayerView(Context context) {
        this(context, null);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    // Binary search for the lyric line whose time range contains the position.
    private AudioLrc.LrcLine findLrcLine(int position) {
        int low = 0;
        int high = this.lrc.getLrcItemList().size() - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint right even if low + high overflowed int.
            int mid = (low + high) >>> 1;
            AudioLrc.LrcLine line = this.lrc.getLrcItemList().get(mid);
            if (position < line.getFrom()) {
                high = mid - 1;
            } else {
                // The last line has no end time: it lasts to the end of the audio.
                if (position <= line.getTo() || mid == this.lrc.getLrcItemList().size() - 1) {
                    return this.lrc.getLrcItemList().get(mid);
                }
                low = mid + 1;
            }
        }
        return null;
    }

    private void loadCover() {
        // Without a book or cover URL the root falls back to a plain black background.
        if (this.book == null || this.book.getCoverUrl() == null) {
            showDefaultBackground();
            return;
        }
        // coverImage gets the BlurUtils load and blurredCover gets the plain URI of the same
        // absolute cover URL.
        BlurUtils.loadBlurImage(this.context, this.book.absoluteCoverUrl(), this.coverImage, 25);
        this.blurredCover.setImageURI(this.book.absoluteCoverUrl());
    }

    private void showDefaultBackground() {
        this.rootLayout.setBackgroundColor(getResources().getColor(R.color.black));
    }

    public void hideGuide() {
        // Persisting the flag makes refreshGuideAndCover keep the guide hidden on later openings.
        PreferenceUtils.getInstance().putBoolean("first_listen", true);
        this.guideButton.setVisibility(8);
        this.guideArrow.setVisibility(8);
        this.guideIcon.setVisibility(8);
    }

    @Override
    public void updateProgress(int current, int duration) {
        // Only the timer icon changes: normal when current is 0, active otherwise.
        if (current == 0) {
            this.modeIcon.setImageResource(R.drawable.ic_timer_normal);
        } else {
            this.modeIcon.setImageResource(R.drawable.ic_timer_active);
        }
    }

    /**
     * Reads the seek bar's progress as a percentage of duration: duration 200000 at progress 30
     * shows 60000. The product stays within int only while duration is below about 21.4 million.
     */
    public void seekTo(SeekBar seekBar) {
        // The broadcast carries only the raw percentage; the time text is updated here at once,
        // without waiting for the player.
        Intent intent = new Intent("com.iflytek.ggread.action.SEED_PLAY_MEDIA_SEEK_TO");
        intent.putExtra("progress", seekBar.getProgress());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        setProgressTime((this.duration * seekBar.getProgress()) / 100);
    }

    @Override
    public void highlightSentence(Sentence sentence, boolean animated) {
        // Expects the sentence to have at least one word, since its first word gives the chapter,
        // page and line.
        if (sentence != null && this.lineAdapter != null) {
            ReadTextWord firstWord = sentence.getWords().get(0);
            this.currentSentence = sentence;
            // Blank chapters are skipped; if none matches, currentTextChapter keeps its earlier
            // value.
            for (TextChapter chapter : this.textChapters) {
                if (!chapter.isBlank() && chapter.getChapterId() == firstWord.chapterIndex) {
                    this.currentTextChapter = chapter;
                    break;
                }
            }
            if (this.currentTextChapter != null) {
                // Rebinding the rows makes LrcLineAdapter redraw them with the new
                // currentSentence.
                this.lineAdapter.notifyDataSetChanged();
                int index = 0;
                // If no line matches page and line index, index ends up as the chapter's line
                // count.
                for (ReadTextLine local : this.currentTextChapter.getAllLines()) {
                    if (local.pageIndex == firstWord.pageIndex && local.index == firstWord.lineIndex) {
                        break;
                    }
                    index++;
                }
                // Lines of all preceding chapters come before this chapter in the list.
                int offset = this.textChapters.indexOf(this.currentTextChapter);
                if (offset > 0) {
                    for (int j = 0; j < offset; j++) {
                        index += this.textChapters.get(j).getAllLines().size();
                        Logging.d("AudioPlayerController", "加了第" + this.textChapters.get(j).getChapterId() + "章的" + this.textChapters.get(j).getAllLines().size() + "行>>>>" + index);
                    }
                }
                if (animated) {
                    int current = this.lrcListView.getFirstVisiblePosition();
                    int last = this.lrcListView.getLastVisiblePosition();
                    int target = index + ((last - current) / 2);
                    if (Math.abs(target - current) > 20) {
                        this.lrcListView.setSelection(index - (last - current) / 2);
                    } else {
                        this.lrcListView.smoothScrollToPosition(target);
                    }
                } else {
                    // Without animation the line is placed at the top of the list.
                    this.lrcListView.setSelection(index);
                }
            }
        }
    }

    @Override
    public void setBuffering(boolean enabled) {
        if (enabled) {
            // Acts only when the view is not already VISIBLE, so repeated calls don't restart the
            // entry animations; clearAnimation stops any exit animation still running.
            if (getVisibility() != 0) {
                setVisibility(0);
                this.panelLayout.clearAnimation();
                this.lrcListView.clearAnimation();
                this.controlsLayout.clearAnimation();
                this.panelLayout.startAnimation(this.panelEnterAnim);
                this.lrcListView.startAnimation(this.lyricsEnterAnim);
                this.controlsLayout.startAnimation(this.controlsEnterAnim);
            }
        } else if (getVisibility() == 0) {
            // The view stays visible during the exit animations; HideAnimationListener hides it
            // when the controls animation ends.
            this.controlsExitAnim.setAnimationListener(new HideAnimationListener(this));
            this.panelLayout.clearAnimation();
            this.controlsLayout.clearAnimation();
            this.panelLayout.startAnimation(this.panelExitAnim);
            this.controlsLayout.startAnimation(this.controlsExitAnim);
        }
    }

    void refreshGuideAndCover() {
        // isInEditMode is true in the layout editor, where preferences and services are not
        // available.
        if (!isInEditMode()) {
            refreshAvatar();
            // The guide shows until hideGuide has stored first_listen.
            if (!PreferenceUtils.getInstance().getBoolean("first_listen")) {
                this.guideButton.setVisibility(0);
                this.guideArrow.setVisibility(0);
                this.guideIcon.setVisibility(0);
            } else {
                this.guideButton.setVisibility(8);
                this.guideArrow.setVisibility(8);
                this.guideIcon.setVisibility(8);
            }
            // Either service being active switches the button to the play icon.
            if (AudioPlaybackService.isActive() || ListenService.isRunning()) {
                this.playPauseButton.setImageResource(R.drawable.ic_player_play);
            }
            if (!isInEditMode()) {
                this.progressBar.setEnabled(false);
                this.nextChapterButton = (ImageButton) findViewById(R.id.next_chapter);
                // show_cover defaults to true; the return skips the branch that shows the
                // placeholder instead.
                if (PreferenceUtils.getInstance().getBoolean("show_cover", true)) {
                    this.coverLayout.setVisibility(0);
                    this.placeholderLayout.setVisibility(8);
                    return;
                }
                this.coverLayout.setVisibility(8);
                this.placeholderLayout.setVisibility(0);
            }
        }
    }

    void showCover() {
        // Cover animates in while the placeholder animates out, and CoverHideListener hides the
        // placeholder at the end. Both listeners are set again on each call because hideCover puts
        // others on the same Animation objects.
        PreferenceUtils.getInstance().putBoolean("show_cover", true);
        this.coverShowAnim.setAnimationListener(new CoverShowListener(this));
        this.coverHideAnim.setAnimationListener(new CoverHideListener(this));
        this.coverLayout.startAnimation(this.coverShowAnim);
        this.placeholderLayout.startAnimation(this.coverHideAnim);
    }

    void openPlayerPage() {
        if (this.context instanceof BookReadActivity) {
            ((BookReadActivity) this.context).exitOrConfirm();
        }
    }

    void stopPlayback() {
        // Without a current text chapter there is no stop position, so only a notice is shown;
        // this cast needs an Activity context.
        if (this.currentTextChapter == null) {
            TopNotifyView.a((Activity) this.context, R.string.exit_listen_no_chapter).a();
            return;
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this.context);
        Intent intent = new Intent("com.alnedex.hmreader.STOP");
        // The stop point is the offset of the current sentence's first word, or 0 when no sentence
        // has been highlighted.
        intent.putExtra("offset", this.currentSentence != null ? (int) this.currentSentence.getWords().get(0).offset : 0);
        intent.putExtra("chapterId", this.currentTextChapter.getChapterId());
        localBroadcastManager.sendBroadcast(intent);
        // Runs after the broadcast; it resets the retry counter and stops any sleep timer.
        AppConfig.retryCount = 0;
        SleepTimer.getInstance().stop();
    }

    @Override
    public void showLoading() {
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING"));
        this.failedAfterRetry = false;
        this.playPauseButton.setImageResource(R.drawable.ic_player_pause);
        // If both services report active, the ListenService block runs second and its hidden,
        // disabled progress UI wins.
        if (AudioPlaybackService.isActive()) {
            this.progressBar.setEnabled(true);
            this.progressText.setVisibility(0);
            this.durationText.setVisibility(0);
        }
        if (ListenService.isRunning()) {
            this.progressBar.setEnabled(false);
            this.progressText.setVisibility(4);
            this.durationText.setVisibility(4);
        }
        // Re-enables playOrRetry and swaps the spinner back for the button.
        this.playing = true;
        this.playPauseButton.setVisibility(0);
        this.loadingIcon.setVisibility(8);
    }

    @Override
    public void hideLoading() {
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING"));
        this.playPauseButton.setImageResource(R.drawable.ic_player_play);
        // release puts the button back only if the spinner is showing.
        release();
    }

    @Override
    public AudioChapter getAudioChapter() {
        return this.audioChapter;
    }

    @Override
    public Book getBook() {
        return this.book;
    }

    @Override
    public TextChapter getCurrentTextChapter() {
        return this.currentTextChapter;
    }

    @Override
    public List<TextChapter> getTextChapters() {
        return this.textChapters;
    }

    @Override
    public void onPlayComplete() {
        // With no book the spinner is just hidden; otherwise it replaces the button, unless
        // already visible, and taps are blocked.
        if (this.book == null) {
            this.loadingIcon.setVisibility(8);
        } else if (this.loadingIcon.getVisibility() != 0) {
            this.playing = false;
            this.playPauseButton.setVisibility(4);
            this.loadingIcon.setVisibility(0);
        }
    }

    @Override
    public void release() {
        // No-op when the spinner is already GONE, so the playing flag is only set on a real swap
        // back.
        if (this.loadingIcon.getVisibility() != 8) {
            this.playing = true;
            this.playPauseButton.setVisibility(0);
            this.loadingIcon.setVisibility(8);
        }
    }

    public void refreshAvatar() {
        // Avatar precedence: the speaking anchor, then the first configured anchor, then the image
        // is left unchanged; outside TTS the default drawable is shown.
        if (ListenService.isRunning()) {
            if (ListenService.currentAnchor != null) {
                this.avatarImage.setImageURI(ListenService.currentAnchor.getAvatar());
            } else if (AppConfig.anchors.size() > 0) {
                this.avatarImage.setImageURI(AppConfig.anchors.get(0).getAvatar());
            }
        } else {
            this.avatarImage.setImageURI(Uri.parse("res://" + this.context.getPackageName() + "/" + R.drawable.img_anchor_default));
        }
    }

    void showDownloadDialog() {
        // Downloads exist only for recorded audio; otherwise a notice says it is unsupported. The
        // cast needs a FragmentActivity.
        if (AudioPlaybackService.isActive()) {
            // Requires context to be a FragmentActivity.
            AudioDownloadFragment.newInstance(this.book, AudioPlaybackService.currentChapter).show(((FragmentActivity) this.context).getSupportFragmentManager(), "");
            return;
        }
        TopNotifyView.a((Activity) this.context, R.string.tts_download_unsupported).a();
    }

    void openBookInfo() {
        // Uses book without a check, so setBook must have run first.
        BookDetailController.startActivityNewTask(this.context, this.book.getBookId());
    }

    void showSettingsDialog() {
        new SleepTimerDialog(this.context).show();
    }

    void openBookDetail() {
        if (this.book != null) {
            AnchorController.startForBook(this.context, this.book);
        }
    }

    void openChapterDialog() {
        // The chapter comes from the audio service if active, else from the TTS player; with
        // neither running nothing happens.
        if (AudioPlaybackService.isActive()) {
            AudioChapter localAudioChapterSnapshot = AudioPlaybackService.currentChapter;
            ShareDialogFragment.newInstance(this.book, String.valueOf(localAudioChapterSnapshot.getChapterId()), localAudioChapterSnapshot.getName(), 0).show(((FragmentActivity) this.context).getSupportFragmentManager(), "");
        } else if (ListenService.isRunning()) {
            TextChapter localChapterSnapshot = TtsPlayer.getInstance(this.context).getChapter();
            ShareDialogFragment.newInstance(this.book, String.valueOf(localChapterSnapshot.getChapterId()), localChapterSnapshot.getName(), 0).show(((FragmentActivity) this.context).getSupportFragmentManager(), "");
        }
    }

    void addToShelf() {
        if (this.book != null) {
            BaseCatalogActivity.launchAudioCatalog(this.context, this.book);
            ReaderFlags.defaultEnabled = true;
        }
    }

    void playOrRetry() {
        // While failedAfterRetry is set, a tap asks for a retry rather than toggling playback.
        if (this.book != null) {
            ReaderFlags.defaultEnabled = true;
            if (this.playing) {
                if (this.failedAfterRetry) {
                    Intent intent = new Intent("com.alnedex.hmreader.TTS_RETRY");
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                    return;
                }
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.alnedex.hmreader.PLAY_PAUSE"));
            }
        }
    }

    void hideCover() {
        // Runs only with a book and a visible cover; it stores the choice and animates the
        // placeholder back in.
        if (this.book != null && this.coverLayout.getVisibility() == 0) {
            PreferenceUtils.getInstance().putBoolean("show_cover", false);
            this.coverHideAnim.setAnimationListener(new AnimationEndHideListener(this));
            this.coverLayout.startAnimation(this.coverHideAnim);
            this.coverShowAnim.setAnimationListener(new CoverShowEndListener(this));
            this.placeholderLayout.startAnimation(this.coverShowAnim);
        }
    }

    void playPreviousAudio() {
        // Only with a book; the broadcast receiver handles the actual change.
        if (this.book != null) {
            ReaderFlags.defaultEnabled = true;
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.alnedex.hmreader.UI_PREVIOUS_AUDIO"));
        }
    }

    @Override
    public void setAnchor(Anchor anchor) {
        // The anchor argument is not read; refreshAvatar takes the anchor from ListenService.
        refreshAvatar();
    }

    @Override
    public void setAudioChapter(AudioChapter chapter) {
        this.audioChapter = chapter;
        // A null chapter is stored, but the icon keeps its previous state.
        if (this.audioChapter != null) {
            if (AudioFileManager.getInstance().isChapterAudioDownloaded(this.audioChapter)) {
                this.favoriteIcon.setImageResource(R.drawable.ic_player_downloaded);
            } else {
                this.favoriteIcon.setImageResource(R.drawable.ic_player_download);
            }
        }
    }

    @Override
    public void setBook(Book book) {
        // Only a different book (by equals) resets the title and reloads the cover; null is
        // ignored.
        if (book != null && !book.equals(this.book)) {
            this.book = book;
            this.titleText.setText(this.book.getName());
            // The title is limited to half the screen width.
            TextViewUtils.clampWidth(this.titleText, CommonUtils.getScreenWidth(this.context) / 2);
            if (!PreferenceUtils.getInstance().getBoolean("listenGuideView")) {
            }
            loadCover();
        }
    }

    @Override
    public void setDuration(int duration) {
        // Stored for seekTo as well as shown as text.
        this.duration = duration;
        this.durationText.setText(DateTimeUtil.stringForTime(duration));
    }

    @Override
    public void setFailedAfterRetryManyTimes(boolean isFailed) {
        this.failedAfterRetry = isFailed;
    }

    public void setLrc(AudioLrc lrc) {
        this.lrc = lrc;
        // The lrc is stored even when null, which turns off line matching in setProgressTime.
        if (lrc == null) {
            this.emptyText.setVisibility(0);
            this.lrcListView.setVisibility(8);
            return;
        }
        this.emptyText.setVisibility(8);
        this.lrcListView.setVisibility(0);
    }

    @Override
    public void setNextChapterEnable(boolean enable) {
        this.nextChapterButton.setEnabled(enable);
    }

    @Override
    public void setPauseEnable(boolean enable) {
    }

    @Override
    public void setPreviousChapterEnable(boolean enable) {
        this.prevChapterButton.setEnabled(enable);
    }

    @Override
    public void setProgress(float progress) {
        this.progressBar.setProgress((int) progress);
    }

    @Override
    public void setProgressTime(int offset) {
        String s = DateTimeUtil.stringForTime(offset);
        this.progressText.setText(s);
        if (this.lrc != null) {
            AudioLrc.LrcLine line = findLrcLine(offset);
            // Only a change of line redoes the highlight, so ticks within the same line don't
            // rescroll the list.
            if (line != null && !line.equals(this.currentLrcLine)) {
                this.currentLrcLine = line;
                // textChapters must already be set by setTextChapters; a chapter id with no match
                // keeps the earlier currentTextChapter.
                for (TextChapter textChapter : this.textChapters) {
                    if (textChapter.getChapterId() == line.getChapterIndex()) {
                        this.currentTextChapter = textChapter;
                        break;
                    }
                }
                if (this.currentTextChapter != null) {
                    // The line's progress is a percentage of the chapter text: 40 in a chapter of
                    // 5000 characters points at character 2000.
                    ReadTextWord word = ChapterUtils.getWordAt(this.currentTextChapter, (int) (line.getProgress() * this.currentTextChapter.totalTextCount() * 0.01F));
                    if (word != null) {
                        Sentence sentence = ChapterUtils.getSentenceAround(this.currentTextChapter, word);
                        // Past the middle of the sentence, highlight the following one.
                        if (sentence.getWords().indexOf(word) > sentence.getWords().size() / 2) {
                            // Example: in a 10-word sentence, word index 6 exceeds 10 / 2 = 5, so
                            // the next sentence is highlighted; index 5 keeps this one.
                            sentence = ChapterUtils.getNextSentence(this.currentTextChapter, sentence);
                        }
                        highlightSentence(sentence, true);
                    }
                }
            }
        }
    }

    @Override
    public void setSpeed(float speed) {
        switch ((int) speed) {
            default:
                return;
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        super.setSubtitle(subtitle);
        // The subtitle is also passed up to the base class before the text view shows it.
        this.subtitleText.setText(subtitle);
    }

    @Override
    public void setTextChapters(List<TextChapter> textChapters) {
        // Empty or null input only switches to the empty text; previous chapters and adapter stay.
        if (textChapters == null || textChapters.isEmpty()) {
            this.emptyText.setVisibility(0);
            this.lrcListView.setVisibility(8);
            return;
        }
        this.emptyText.setVisibility(8);
        this.lrcListView.setVisibility(0);
        this.textChapters = textChapters;
        // Lines are flattened in chapter order; highlightSentence's index math depends on this
        // order.
        ArrayList allLines = new ArrayList();
        for (TextChapter chapter : this.textChapters) {
            allLines.addAll(chapter.getAllLines());
        }
        // A new adapter on each call replaces the list contents and scroll position.
        this.lineAdapter = new LrcLineAdapter(this, this.context, allLines, R.layout.item_lrc_line);
        this.lrcListView.setAdapter(this.lineAdapter);
        // The first chapter is current unless the highlight finds the spoken sentence's chapter.
        this.currentTextChapter = textChapters.get(0);
        // If TTS is already speaking, the list jumps straight to the current sentence without
        // animation.
        if (ListenService.isRunning() && ListenService.currentSentence != null) {
            highlightSentence(ListenService.currentSentence, false);
        }
    }

    void playNextAudio() {
        if (this.book != null) {
            // Only with a book; like playPreviousAudio it sets ReaderFlags.defaultEnabled before
            // broadcasting.
            ReaderFlags.defaultEnabled = true;
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.alnedex.hmreader.UI_NEXT_AUDIO"));
        }
    }
}
