/*
 * Subclass that connects ArticlePlayerActivity to its layout, its launch intent and local
 * broadcasts. onCreate makes viewHelper the current notifier, registers this activity as its
 * listener, and reads the "article" and "articles" extras. It then registers thirteen receivers
 * with LocalBroadcastManager before running the base onCreate, restores the earlier notifier, and
 * sets the layout. Every setContentView overload notifies viewHelper, which calls onViewChanged.
 * onViewChanged looks up the views, attaches a listener object to each one it finds, and finally
 * calls initPlayer. onDestroy unregisters the same thirteen receivers before the base onDestroy
 * runs. Each receiver and click listener only forwards to one method of this activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticlePlayerActivity_ extends ArticlePlayerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier that holds this activity as its OnViewChangedListener. The static registration in
     * registerReceivers lands here only because viewHelper is the current notifier at that time.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Each IntentFilter is paired with the receiver on the next line. The filters stay empty until
     * registerReceivers adds their actions, and each receiver keeps a reference to this activity.
     */
    private final IntentFilter feedSuccessFilter = new IntentFilter();
    private final BroadcastReceiver feedSuccessReceiver = new FeedSuccessReceiver(this);
    private final IntentFilter changeAnchorFilter = new IntentFilter();
    private final BroadcastReceiver changeAnchorReceiver = new ChangeAnchorReceiver(this);
    private final IntentFilter timePlayerFilter = new IntentFilter();
    private final BroadcastReceiver timePlayerReceiver = new TimePlayerReceiver(this);
    private final IntentFilter timerEndFilter = new IntentFilter();
    private final BroadcastReceiver timerEndReceiver = new TimerEndReceiver(this);
    private final IntentFilter feedFailedFilter = new IntentFilter();
    private final BroadcastReceiver feedFailedReceiver = new FeedFailedReceiver(this);
    private final IntentFilter playerPreparingFilter = new IntentFilter();
    private final BroadcastReceiver playerPreparingReceiver = new PlayerPreparingReceiver(this);
    private final IntentFilter playerPreparedFilter = new IntentFilter();
    private final BroadcastReceiver playerPreparedReceiver = new PlayerPreparedReceiver(this);
    private final IntentFilter playerStartFilter = new IntentFilter();
    private final BroadcastReceiver playerStartReceiver = new PlayerStartReceiver(this);
    /**
     * This one filter matches both the pause and the complete actions, so both events reach
     * PlayerStateReceiver.
     */
    private final IntentFilter playerStateFilter = new IntentFilter();
    private final BroadcastReceiver playerStateReceiver = new PlayerStateReceiver(this);
    private final IntentFilter progressFilter = new IntentFilter();
    private final BroadcastReceiver progressReceiver = new ProgressReceiver(this);
    private final IntentFilter nextArticleFilter = new IntentFilter();
    private final BroadcastReceiver nextArticleReceiver = new NextArticleReceiver(this);
    private final IntentFilter noNextArticleFilter = new IntentFilter();
    private final BroadcastReceiver noNextArticleReceiver = new NoNextArticleReceiver(this);
    private final IntentFilter downloadCompleteFilter = new IntentFilter();
    private final BroadcastReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Route view-change notifications to this activity's notifier while the base class initializes
        OnViewChangedNotifier injectorContext = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Must run while viewHelper is the current notifier, so the static listener registration
        // attaches to it. The extras are bound and all receivers are registered before the base
        // onCreate runs.
        registerReceivers(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so later activities or views do not
        // register on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(injectorContext);
        // Setting the layout triggers notifyViewChanged and then onViewChanged. The view fields
        // and initPlayer become available only after this call.
        setContentView(R.layout.activity_article_player);
    }

    @Override
    public void onDestroy()
    {
        // Unregisters every receiver that registerReceivers added, with the same
        // LocalBroadcastManager instance, before the base class tears down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(feedSuccessReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeAnchorReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(timePlayerReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(timerEndReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(feedFailedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerPreparingReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerPreparedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerStartReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(nextArticleReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(noNextArticleReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadCompleteReceiver);
        super.onDestroy();
    }

    @Override
    public void setContentView(int i)
    {
        // Each overload lets the base class install the hierarchy first, so the findViewById calls
        // in onViewChanged search the new views.
        super.setContentView(i);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent)
    {
        // Re-reads the extras from the new intent, so article and articles follow it.
        super.setIntent(newIntent);
        bindArticle();
    }

    /**
     * If the intent has no extras, both fields keep their current values. Each key is read only
     * when present, so an intent carrying only "article" leaves articles unchanged.
     */
    private void bindArticle()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("article"))
                article = (Article) bundle.getParcelable("article");
            if (bundle.containsKey("articles"))
                articles = bundle.getParcelableArrayList("articles");
        }
    }

    private void registerReceivers(Bundle savedInstanceState)
    {
        // Registers on whichever notifier is current, which is viewHelper during onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bindArticle();
        feedSuccessFilter.addAction("com.iflytek.ggread.action.FEED_SUCCESS");
        changeAnchorFilter.addAction("com.alnedex.hmreader.CHANGE_ANCHOR");
        timePlayerFilter.addAction("com.iflytek.ggread.action.TIME_PLAYER");
        timerEndFilter.addAction("com.iflytek.ggread.action.TIMER_END  ");
        feedFailedFilter.addAction("com.iflytek.ggread.action.FEED_FAILD");
        playerPreparingFilter.addAction("com.alnedex.hmreader.PLAYER_PREPARING");
        playerPreparedFilter.addAction("com.alnedex.hmreader.PLAYER_PREPARED");
        playerStartFilter.addAction("com.alnedex.hmreader.PLAYER_START");
        // A second action on the same filter, so one receiver handles both pause and completion.
        playerStateFilter.addAction("com.alnedex.hmreader.PLAYER_PAUSE");
        playerStateFilter.addAction("com.alnedex.hmreader.PLAYER_COMPLETE");
        progressFilter.addAction("com.alnedex.hmreader.PLAYER_PROGRESS_CHANGED");
        nextArticleFilter.addAction("com.alnedex.hmreader.NEXT_ARTICLE");
        noNextArticleFilter.addAction("com.alnedex.hmreader.HAS_NO_NEXT_ARTICLE");
        downloadCompleteFilter.addAction("com.alnedex.hmreader.ACTION_DOWNLOAD_COMPLETE");
        // These are local broadcasts, so only intents sent through LocalBroadcastManager in this
        // process reach the receivers.
        LocalBroadcastManager.getInstance(this).registerReceiver(feedSuccessReceiver, feedSuccessFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(changeAnchorReceiver, changeAnchorFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(timePlayerReceiver, timePlayerFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(timerEndReceiver, timerEndFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(feedFailedReceiver, feedFailedFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(playerPreparingReceiver, playerPreparingFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(playerPreparedReceiver, playerPreparedFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(playerStartReceiver, playerStartFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(playerStateReceiver, playerStateFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, progressFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(nextArticleReceiver, nextArticleFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(noNextArticleReceiver, noNextArticleFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadCompleteReceiver, downloadCompleteFilter);
    }

    /**
     * Runs on each notifyViewChanged, meaning after every setContentView call. It reassigns every
     * view field from the current layout, so fields become null for ids the layout lacks.
     * Listeners are attached only to views that were found.
     */
    @Override
    public void onViewChanged(HasViews provider)
    {
        titleText = (TextView) provider.findViewById(R.id.title_text);
        coverImage = (SimpleDraweeView) provider.findViewById(R.id.cover_image);
        backgroundImage = (SimpleDraweeView) provider.findViewById(R.id.background_image);
        statusIcon = (ImageView) provider.findViewById(R.id.status_icon);
        favoriteIcon = (ImageView) provider.findViewById(R.id.favorite_icon);
        playPauseButton = (ImageButton) provider.findViewById(R.id.play_pause_button);
        seekBar = (SeekBar) provider.findViewById(R.id.seek_bar);
        loadingView = (ImageView) provider.findViewById(R.id.loading_view);
        currentTimeText = (TextView) provider.findViewById(R.id.current_time_text);
        totalTimeText = (TextView) provider.findViewById(R.id.total_time_text);
        avatarImage = (SimpleDraweeView) provider.findViewById(R.id.avatar_image);
        guideButton = (Button) provider.findViewById(R.id.guide_button);
        guideArrow = (ImageView) provider.findViewById(R.id.guide_arrow);
        guideHint = (ImageView) provider.findViewById(R.id.guide_hint);
        playModeIcon = (ImageView) provider.findViewById(R.id.play_mode_icon);
        previousButton = (ImageButton) provider.findViewById(R.id.previous_button);
        nextButton = (ImageButton) provider.findViewById(R.id.next_button);
        // The close, playlist and book views are kept only as locals because the activity needs
        // nothing from them except their click listeners.
        View view = provider.findViewById(R.id.close_button);
        View view1 = provider.findViewById(R.id.playlist_button);
        View view2 = provider.findViewById(R.id.book_button);
        if (guideButton != null)
            guideButton.setOnClickListener(new DismissGuideClickListener(this));
        if (view != null)
            view.setOnClickListener(new ClosePlayerClickListener(this));
        if (view1 != null)
            view1.setOnClickListener(new PlaylistClickListener(this));
        if (playModeIcon != null)
            playModeIcon.setOnClickListener(new SleepTimerClickListener(this));
        if (avatarImage != null)
            avatarImage.setOnClickListener(new AnchorClickListener(this));
        if (playPauseButton != null)
            playPauseButton.setOnClickListener(new ToggleClickListener(this));
        if (previousButton != null)
            previousButton.setOnClickListener(new PreviousClickListener(this));
        if (favoriteIcon != null)
            favoriteIcon.setOnClickListener(new PlayerFavoriteClickListener(this));
        if (nextButton != null)
            nextButton.setOnClickListener(new NextClickListener(this));
        if (backgroundImage != null)
            backgroundImage.setOnClickListener(new StopAndExitClickListener(this));
        if (view2 != null)
            view2.setOnClickListener(new ShareClickListener(this));
        if (statusIcon != null)
            statusIcon.setOnClickListener(new DownloadAudioClickListener(this));
        if (seekBar != null)
            seekBar.setOnSeekBarChangeListener(new SeekChangeListener(this));
        // Called last, after every view field is assigned and every listener is attached.
        initPlayer();
    }
}
