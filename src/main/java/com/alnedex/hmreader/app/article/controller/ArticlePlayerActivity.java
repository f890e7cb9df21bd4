/*
 * Runs an article player screen. initPlayer binds the current article, chooses the playback
 * service and sets the guide and play-mode icons, and it runs again from onNewIntent when the
 * screen is relaunched. Skipping replaces `article`, rebinds the views and broadcasts the skip, so
 * the screen and the service are moved separately. Methods such as updateProgress and
 * showPreparingState change the controls to match playback. Favorite, author and anchor presenters
 * report back through the listener methods, and state is shared through static fields of
 * AppConfig, ReaderFlags, ListenService and AudioPlaybackService.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.listener.ArticleActionView;
import com.alnedex.hmreader.app.article.listener.ArticleFavoriteListener;
import com.alnedex.hmreader.app.article.presenter.ArticleActionPresenter;
import com.alnedex.hmreader.app.article.presenter.AuthorPresenter;
import com.alnedex.hmreader.app.bean.Anchor;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Author;
import com.alnedex.hmreader.app.book.controller.AnchorController;
import com.alnedex.hmreader.app.book.controller.ShareDialogFragment;
import com.alnedex.hmreader.app.book.view.AnchorView;
import com.alnedex.hmreader.app.mine.data.CollectRepository;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.dialog.SleepTimerDialog;
import com.alnedex.hmreader.common.storage.AudioFileManager;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.layout.DownloadHelper;
import com.alnedex.hmreader.common.layout.image.BlurUtils;
import com.alnedex.hmreader.common.media.AudioPlaybackService;
import com.alnedex.hmreader.common.prefs.ReaderFlags;
import com.alnedex.hmreader.common.sleeptimer.SleepTimer;
import com.alnedex.hmreader.common.tts.ListenService;
import com.alnedex.hmreader.common.widget.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Player screen for one article inside a list. Articles with a blank audio URL go to
 * ListenService, the rest to AudioPlaybackService. Play, pause, seek and skip are sent as intents, not
 * made as direct calls.
 */
public class ArticlePlayerActivity extends BaseActivity implements ArticleActionView, ArticleFavoriteListener, AnchorView {

    TextView titleText;
    SimpleDraweeView avatarImage;
    SimpleDraweeView coverImage;
    SimpleDraweeView backgroundImage;
    ImageView statusIcon;
    ImageView favoriteIcon;
    ImageButton playPauseButton;
    SeekBar seekBar;
    ImageView playModeIcon;
    ImageButton previousButton;
    ImageButton nextButton;
    ImageView loadingView;
    TextView currentTimeText;
    TextView totalTimeText;
    Button guideButton;
    ImageView guideArrow;
    ImageView guideHint;
    
    /**
     * The article shown now. The skip methods replace it with a neighbour from `articles`, found
     * by indexOf.
     */
    Article article;
    ArrayList<Article> articles;
    /**
     * Author of the current article. It stays null until onAuthorLoaded answers for it, and
     * downloadAudio needs it.
     */
    Author author;
    /**
     * Last positive duration passed to updateProgress; onSeekTo scales it by the seek bar
     * progress. It stays 0 until such a duration arrives.
     */
    private int totalDuration;
    /**
     * Local favorite store, created in initPlayer. onResume and toggleFavorite dereference it, so
     * initPlayer must have run first.
     */
    CollectRepository favoriteManager;

    /**
     * Resets every per-article view. It runs again whenever `article` changes, so the time labels
     * restart at zero until updateProgress reports real values. The author is loaded
     * asynchronously, and downloadAudio does nothing until onAuthorLoaded has stored it.
     */
    private void bindArticle() {
        this.titleText.setText(article.getTitle());
        currentTimeText.setText(R.string.time_zero);
        totalTimeText.setText(R.string.time_zero);

        // Caps the title width at half the screen width, for example 540 on a screen 1080 wide.
        TextViewUtils.clampWidth(titleText, CommonUtils.getScreenWidth(this) / 2);
        // A blank audio URL marks a TTS article, so the time labels are hidden and the web status
        // icon replaces the download state.
        if (StringUtils.isBlank(article.absoluteAudioUrl())) {
            currentTimeText.setVisibility(View.INVISIBLE);
            totalTimeText.setVisibility(View.INVISIBLE);
            statusIcon.setImageResource(R.drawable.status_web);
        } else {
            currentTimeText.setVisibility(View.VISIBLE);
            totalTimeText.setVisibility(View.VISIBLE);
            if (AudioFileManager.getInstance().isArticleAudioDownloaded(article)) {
                statusIcon.setImageResource(R.drawable.status_downloaded);
            } else {
                statusIcon.setImageResource(R.drawable.status_undownload);
            }
        }
        // Loads the cover through BlurUtils into coverImage and the plain cover URI into
        // backgroundImage.
        BlurUtils.loadBlurImage(appContext, article.absoluteCoverUrl(), coverImage, 25);
        this.backgroundImage.setImageURI(article.absoluteCoverUrl());
        // Cleared first so that after a skip, downloadAudio cannot use the previous article's
        // author while the new one loads.
        author = null;
        new AuthorPresenter(this).loadAuthor(article.getAuthorId());
    }

    /**
     * When a running player is reused, onNewIntent reads both extras back. SINGLE_TOP with
     * CLEAR_TOP delivers the intent to that existing player instead of creating a second one. The
     * context must be a BaseActivity, or the cast for the enter animation throws
     * ClassCastException.
     */
    public static void start(Context context, Article article, ArrayList<Article> articles) {
        Intent starter = new Intent(context, ArticlePlayerActivity_.class);
        starter.putExtra("article", article);
        starter.putExtra("articles", articles);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
        ((BaseActivity)context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_stay);
    }

    void showArticleDialog() {
        ShareDialogFragment.newInstance(article).show(getSupportFragmentManager(), "");
    }

    /**
     * The visibility check means only the first of repeated calls resets the time label and seek
     * bar. The skip buttons stay disabled until showPlayingState runs.
     */
    void showPreparingState() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            playPauseButton.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            currentTimeText.setText(R.string.time_zero);
            seekBar.setProgress(0);
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
        }
    }

    /**
     * Re-enables the skip buttons that showPreparingState disabled.
     */
    void showPlayingState() {
        loadingView.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(R.drawable.ic_pause);
        previousButton.setEnabled(true);
        nextButton.setEnabled(true);
    }

    void showPausedState() {
        loadingView.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(R.drawable.ic_play);
    }

    /**
     * Clearing ReaderFlags.playing means a later stopAndExit sends no pause intent.
     */
    void broadcastPlaying() {
        ReaderFlags.playing = false;
        Intent intent = new Intent("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        showToastRes(R.string.player_list_empty_next);
    }

    /**
     * A duration of 0 or less leaves both labels and totalDuration untouched, so only the seek bar
     * moves. Every call also switches to the playing state, which hides the loading view.
     */
    void updateProgress(int progress, int position, int duration) {
        seekBar.setProgress(progress);
        if (duration > 0) {
            String curText = DateTimeUtil.stringForTime(position);
            currentTimeText.setText(curText);
            totalDuration = duration;
            String totalText = DateTimeUtil.stringForTime(duration);
            totalTimeText.setText(totalText);
        }
        showPlayingState();
    }

    void showSleepTimerDialog() {
        new SleepTimerDialog(appContext).show();
    }

    // Only articles with a recorded audio file can be downloaded
    void downloadAudio() {
        // Does nothing while author is null, that is before onAuthorLoaded answers or after a load
        // error. Articles with a blank URL get a hint instead of a download.
        if (author != null) {
            if (StringUtils.isBlank(article.absoluteAudioUrl())) {
                showNotificationWithResId(R.string.article_no_audio_hint, 3);
            } else {
                // The callback reports already-downloaded, queued or new back to this screen.
                DownloadHelper.downloadArticle(author, article, new ArticlePlayCallback(this));
            }
        }
    }

    void closePlayer() {
        finish();
    }

    @Override
    public void finish() {
        // Because finish is overridden here, every exit, including back and stopAndExit, uses the
        // slide-down animation.
        super.finish();
        overridePendingTransition(R.anim.exit_null, R.anim.push_bottom_out);
    }

    void openPlaylist() {
        ArticlePlayListActivityBase.startPlayList(this, article, articles);
    }

    void openAnchors() {
        if (article != null) {
            AnchorController.startForArticle(appContext, article);
        }
    }
    
    /**
     * Stores the preference that initPlayer checks, so the guide is not shown on later launches.
     */
    public void dismissGuide() {
        PreferenceUtils.getInstance().putBoolean("first_listen_article", true);
        guideButton.setVisibility(View.GONE);
        guideArrow.setVisibility(View.GONE);
        guideHint.setVisibility(View.GONE);
    }

    /**
     * Only broadcasts the toggle; this method changes no view.
     */
    void togglePlayPause() {
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("com.alnedex.hmreader.PLAY_PAUSE"));
    }

    /**
     * Runs on each onNewIntent, so a relaunch with a new article rebuilds favoriteManager and
     * calls the matching service start again.
     */
    void initPlayer() {
        favoriteManager = new CollectRepository();
        // The guide shows until dismissGuide stores first_listen_article as true.
        if (!PreferenceUtils.getInstance().getBoolean("first_listen_article")) {
            guideButton.setVisibility(View.VISIBLE);
            guideArrow.setVisibility(View.VISIBLE);
            guideHint.setVisibility(View.VISIBLE);
        } else {
            guideButton.setVisibility(View.GONE);
            guideArrow.setVisibility(View.GONE);
            guideHint.setVisibility(View.GONE);
        }
        this.bindArticle();
        // Articles without an audio file are read aloud by TTS
        if (StringUtils.isBlank(article.absoluteAudioUrl())) {
            ListenService.startArticleListen(this, article, articles);
        } else {
            AudioPlaybackService.startArticlePlayback(this, article, articles);
        }

        // retryCount -1 switches the mode icon to infinite; any other value keeps the icon already
        // set.
        if (AppConfig.retryCount == -1) {
            playModeIcon.setImageResource(R.drawable.mode_infinite_moyin);
        }
        // Runs after the service start call, because loadAvatar checks ListenService.isRunning.
        refreshAvatar();
    }

    /**
     * If a stored favorite has this article id, the tap removes it; otherwise it adds one. The
     * presenter gets this activity as its view, and the icon and favoriteManager are updated in
     * onAddFavorite and onRemoveFavorite, not here.
     */
    void toggleFavorite() {
        if (article != null && favoriteManager.findByCollectId(article.getArticleId()) != null) {
            new ArticleActionPresenter(this).cancelFavorite(article.getArticleId());
        } else {
            new ArticleActionPresenter(this).addFavorite(article.getArticleId());
        }
    }

    /**
     * indexOf uses equals. An article missing from the list gives -1 and, like index 0, ends in
     * the empty-previous toast. Here the broadcast goes out before rebinding, the reverse of
     * playNext.
     */
    void playPrevious() {
        int index = articles.indexOf(article);
        if (index > 0) {
            article = articles.get(index - 1);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("com.alnedex.hmreader.UI_PREVIOUS_AUDIO"));
            bindArticle();
        } else {
            showToastRes(R.string.player_list_empty_pre);
        }
    }

    void playNext() {
        int index = articles.indexOf(article);
        // Example: with 3 articles, indexes 0 and 1 advance, while 2 (the last) and -1 (not found)
        // show the empty-next toast.
        if (index < articles.size() - 1 && index >= 0) {
            article = articles.get(index + 1);
            bindArticle();
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("com.alnedex.hmreader.UI_NEXT_AUDIO"));
        } else {
            showToastRes(R.string.player_list_empty_next);
        }

    }

    /**
     * Pauses only while playing. It resets retryCount to 0, so the mode icon shows closed, stops
     * the sleep timer, then opens the reader before finishing.
     */
    void stopAndExit() {
        if (ReaderFlags.playing) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.alnedex.hmreader.PLAY_PAUSE"));
        }
        ArticleReader.startArticleDetail(this, article, articles);
        AppConfig.retryCount = 0;
        SleepTimer.getInstance().stop();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the screen. Unlike stopAndExit, it sends no pause and leaves
        // retryCount and the sleep timer alone.
        closePlayer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces both fields with the new intent's extras and reruns the full setup for the new
        // article.
        super.onNewIntent(intent);
        article = intent.getParcelableExtra("article");
        articles = intent.getParcelableArrayListExtra("articles");
        initPlayer();
    }

    @Override
    protected void onResume() {
        // Resyncs the favorite icon with the local store on each resume; a null article shows the
        // default icon.
        if (article != null && favoriteManager.findByCollectId(article.getArticleId()) != null) {
            favoriteIcon.setImageResource(R.drawable.like);
        } else {
            favoriteIcon.setImageResource(R.drawable.like_default);
        }
        super.onResume();

    }

    /**
     * Notifies through appContext cast to BaseActivity, so appContext must be one or this throws
     * ClassCastException.
     */
    @Override
    public void onAddFavorite() {
        ((BaseActivity) appContext).showNotificationWithResId(R.string.favor_article_success, 1);
        favoriteIcon.setImageResource(R.drawable.like);
        // Records the article locally so onResume and toggleFavorite see it as a favorite.
        favoriteManager.add(article);
    }

    @Override
    public void onRemoveFavorite() {
        ((BaseActivity) appContext).showNotificationWithResId(R.string.cancel_favor_success, 1);
        favoriteIcon.setImageResource(R.drawable.like_default);
        favoriteManager.toggle(article);
    }

    @Override
    public void showAnchors(List<Anchor> anchors) {
        // Stored globally; loadAvatar falls back to the first of these anchors when ListenService
        // has no current anchor.
        AppConfig.anchors = anchors;
    }

    void setArticle(Article article) {
        this.article = article;
        bindArticle();
    }

    @Override
    public void onAuthorLoaded(Author author) {
        this.author = author;
    }

    /**
     * Leaves author null, so downloadAudio stays inert for this article.
     */
    @Override
    public void onLoadError(IflyException error) {

    }

    @Override
    public void showAnchorError(IflyException error) {

    }

    public void onPlayModeChanged(int playMode) {
        setPlayModeIcon(playMode);
    }

    /**
     * Shows the favor_article_failed notification; onNext shows cancel_favor_failed.
     */
    @Override
    public void onPrevious() {
        ((BaseActivity) appContext).showNotificationWithResId(R.string.favor_article_failed, 2);
    }

    @Override
    public void onNext() {
        ((BaseActivity) appContext).showNotificationWithResId(R.string.cancel_favor_failed, 2);
    }

    public void showFeedError() {
        PreferenceUtils.getInstance().putString("feed_error", "");
        showNotification(getString(R.string.message_observe_feed_error), 1);
    }

    public void showMessage(String message) {
        showNotification(message, 2);
    }

    void onPlayComplete() {

    }

    /**
     * Sends the percentage to the service, then updates the time label at once from totalDuration.
     * Example: totalDuration 200000 with progress 25 gives 200000 * 25 / 100 = 50000; multiplying
     * first keeps integer division from dropping to 0. The division by 100 treats the seek bar
     * maximum as 100.
     */
    public void onSeekTo(SeekBar seekBar) {
        Intent intent = new Intent("com.iflytek.ggread.action.SEED_PLAY_MEDIA_SEEK_TO");
        intent.putExtra("progress", seekBar.getProgress());
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        showCurrentTime(totalDuration * seekBar.getProgress() / 100);
    }

    public void onPlayPrepared() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void showAnchorLoading() {

    }

    @Override
    public void hideAnchorLoading() {

    }

    public void showCurrentTime(int millis) {
        String curTime = DateTimeUtil.stringForTime(millis);
        currentTimeText.setText(curTime);
    }

    /**
     * Marks the icon as downloaded only when path equals the audio URL of the article
     * AudioPlaybackService is playing. path must be non-null.
     */
    void refreshStatusIcon(String path) {
        if (AudioPlaybackService.currentArticle != null &&
                path.equals(AudioPlaybackService.currentArticle.absoluteAudioUrl())) {
            statusIcon.setImageResource(R.drawable.status_downloaded);
        }
    }

    public void refreshPlayModeIcon() {
        setPlayModeIcon(0);
    }

    /**
     * playMode is ignored, because the icon depends only on AppConfig.retryCount: 0 shows closed,
     * and any other value, including -1, shows infinite. The 0 that refreshPlayModeIcon passes
     * therefore changes nothing.
     */
    public void setPlayModeIcon(int playMode) {
        if (AppConfig.retryCount == 0) {
            playModeIcon.setImageResource(R.drawable.mode_close);
        } else {
            playModeIcon.setImageResource(R.drawable.mode_infinite_moyin);
        }
    }

    public void refreshAvatar() {
        loadAvatar();
    }

    // TTS playback shows the anchor's avatar, recorded audio a fixed picture
    public void loadAvatar() {
        // Checks the raw getAudioUrl, where the literal string "null" counts as missing, and also
        // requires ListenService to be running; otherwise the fixed audio picture is shown. With
        // neither a current anchor nor any stored anchors, the avatar is left as it was.
        if (("null".equals(article.getAudioUrl()) || TextUtils.isEmpty(article.getAudioUrl()))
                && ListenService.isRunning()) {
            if (ListenService.currentAnchor != null) {
                avatarImage.setImageURI(ListenService.currentAnchor.getAvatar());
            } else if (AppConfig.anchors.size() > 0) {
                avatarImage.setImageURI(AppConfig.anchors.get(0).getAvatar());
            }
        } else {
            Uri uri =  Uri.parse("res://" + getPackageName() + "/" + R.drawable.pic_avatar_audio);
            avatarImage.setImageURI(uri);
        }
    }
}
