/*
 * Backs the reading screen, wiring its views and a large set of broadcast receivers for reading,
 * bookmarks, downloads, themes and audio or speech playback. Before super.onCreate, onCreate makes
 * this activity's notifier current and registers this activity with it. It also reads the book,
 * chapter, listen-mode, source and audio chapter extras, calls loadBookInfo and registers every
 * local receiver. After the previous notifier is restored, setting the layout fires onViewChanged,
 * which looks up the reader views and calls initReader. Local receivers live from onCreate to
 * onDestroy, while the battery receiver is registered only between onResume and onPause.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.media.view.BasePlayerView;
import com.alnedex.hmreader.common.widget.BatteryView;
import com.alnedex.hmreader.common.widget.BookView;
import com.alnedex.hmreader.common.widget.ReadMenuView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookReadActivity_ extends BookReadActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Each filter is paired with exactly one receiver below. A filter's actions are added in
   * initReceivers, so every filter is empty until that method runs.
   */
  private final IntentFilter changeAnchorFilter = new IntentFilter();
  private final IntentFilter timePlayerFilter = new IntentFilter();

  private final IntentFilter timerEndFilter = new IntentFilter();
  private final IntentFilter fontFilter = new IntentFilter();
  private final IntentFilter themeFilter = new IntentFilter();
  private final IntentFilter flipModeFilter = new IntentFilter();
  private final IntentFilter moreMenuFilter = new IntentFilter();
  private final IntentFilter feedSuccessFilter = new IntentFilter();
  private final IntentFilter feedFailedFilter = new IntentFilter();
  private final IntentFilter addBookmarkFilter = new IntentFilter();
  /**
   * The notifier that onCreate makes current while registering this activity; every setContentView
   * overload fires it to trigger onViewChanged.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  private final IntentFilter deleteBookmarkFilter = new IntentFilter();
  private final IntentFilter downloadMenuFilter = new IntentFilter();
  private final IntentFilter downloadNext50Filter = new IntentFilter();
  private final IntentFilter downloadRestFilter = new IntentFilter();
  private final IntentFilter changeFontFilter = new IntentFilter();
  private final IntentFilter prevChapterFilter = new IntentFilter();
  private final IntentFilter nextChapterFilter = new IntentFilter();
  private final IntentFilter textCatalogFilter = new IntentFilter();
  /**
   * Unlike the others, this filter is registered with the activity's context in onResume. Battery
   * broadcasts come from the system, and LocalBroadcastManager would not deliver them.
   */
  private final IntentFilter batteryFilter = new IntentFilter();
  private final IntentFilter listenBookFilter = new IntentFilter();
  private final IntentFilter audioChapterFilter = new IntentFilter();
  private final IntentFilter ttsChapterFilter = new IntentFilter();
  private final IntentFilter listenNoNextFilter = new IntentFilter();
  private final IntentFilter playerPreparingFilter = new IntentFilter();
  private final IntentFilter playerStartFilter = new IntentFilter();
  private final IntentFilter playerPauseFilter = new IntentFilter();
  private final IntentFilter stopChangeProgressFilter = new IntentFilter();
  private final IntentFilter stopFilter = new IntentFilter();
  private final IntentFilter progressChangedFilter = new IntentFilter();
  private final IntentFilter playerPreparedFilter = new IntentFilter();
  private final IntentFilter downloadCompleteFilter = new IntentFilter();
  private final IntentFilter audioToTtFilter = new IntentFilter();

  /**
   * Which actions reach a receiver is decided by the filter it is registered with in
   * initReceivers, so follow the registration line rather than the field name. Each receiver is
   * built with this activity so it can call back into the reader.
   */
  private final BroadcastReceiver batteryReceiver = new IntentForwardReceiver(this);
  private final BroadcastReceiver changeFontReceiver = new FontPathReceiver(this);
  private final BroadcastReceiver timerEndReceiver = new ResumePlaybackReceiver(this);
  private final BroadcastReceiver changeAnchorReceiver = new ReloadChapterReceiver(this);
  private final BroadcastReceiver timePlayerReceiver = new PlayTimeReceiver(this);
  private final BroadcastReceiver fontReceiver = new ShowBookmarkReceiver(this);
  private final BroadcastReceiver themeReceiver = new HideBookmarkReceiver(this);
  private final BroadcastReceiver flipModeReceiver = new FlipModeReceiver(this);
  private final BroadcastReceiver moreMenuReceiver = new ShowSettingsReceiver(this);
  private final BroadcastReceiver feedSuccessReceiver = new HideSettingsReceiver(this);
  private final BroadcastReceiver feedFailedReceiver = new BookReadErrorReceiver(this);
  private final BroadcastReceiver addBookmarkReceiver = new ShowMenuReceiver(this);
  private final BroadcastReceiver deleteBookmarkReceiver = new HideMenuReceiver(this);
  private final BroadcastReceiver downloadMenuReceiver = new RefreshPageReceiver(this);
  private final BroadcastReceiver downloadNext50Receiver = new ToggleNightModeReceiver(this);
  private final BroadcastReceiver downloadRestReceiver = new UpdateThemeReceiver(this);
  private final BroadcastReceiver prevChapterReceiver = new PlayPreviousReceiver(this);
  private final BroadcastReceiver nextChapterReceiver = new PlayNextReceiver(this);
  private final BroadcastReceiver textCatalogReceiver = new StopPlaybackReceiver(this);
  private final BroadcastReceiver listenBookReceiver = new PausePlaybackReceiver(this);
  private final BroadcastReceiver audioChapterReceiver = new AudioChapterReceiver(this);
  private final BroadcastReceiver ttsChapterReceiver = new ChapterIdReceiver(this);
  private final BroadcastReceiver listenNoNextReceiver = new NextChapterReceiver(this);
  private final BroadcastReceiver playerPreparingReceiver = new ShowLoadingReceiver(this);
  private final BroadcastReceiver playerStartReceiver = new HideLoadingReceiver(this);
  private final BroadcastReceiver playerPauseReceiver = new ShowErrorReceiver(this);
  private final BroadcastReceiver stopChangeProgressReceiver = new ProgressReceiver(this);
  private final BroadcastReceiver stopReceiver = new ChapterOffsetReceiver(this);
  private final BroadcastReceiver progressChangedReceiver = new PlayProgressReceiver(this);
  private final BroadcastReceiver playerPreparedReceiver = new ShowCatalogReceiver(this);
  private final BroadcastReceiver downloadCompleteReceiver = new UrlReceiver(this);
  private final BroadcastReceiver audioToTtReceiver = new ChapterSelectReceiver(this);

  /**
   * Runs before super.onCreate while this.injector is current, so the registration below lands on
   * this activity's notifier. Extras are loaded first through refreshTitle. The receivers are
   * registered last, after every filter holds its actions. The paramBundle argument is not read.
   */
  private void initReceivers(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    refreshTitle();
    this.changeAnchorFilter.addAction("com.alnedex.hmreader.CHANGE_ANCHOR");
    // Actions are matched as exact strings, so a sender must use the very same string for its
    // broadcast to reach the paired receiver.
    this.timePlayerFilter.addAction("com.iflytek.ggread.action.TIME_PLAYER");
    this.timerEndFilter.addAction("com.iflytek.ggread.action.TIMER_END  ");
    // Two actions on one filter route both to the same receiver, which has to tell them apart by
    // the intent's action. The same holds for the audio chapter, speech chapter and
    // no-next-chapter filters.
    this.fontFilter.addAction("com.alnedex.hmreader.FONT_DECREASE");
    this.fontFilter.addAction("com.alnedex.hmreader.FONT_INCREASE");
    this.themeFilter.addAction("com.alnedex.hmreader.CHANGE_THEME");
    this.flipModeFilter.addAction("com.alnedex.hmreader.CHANGE_FLIP_MODE");
    this.moreMenuFilter.addAction("com.alnedex.hmreader.MORE_MENU");
    this.feedSuccessFilter.addAction("com.iflytek.ggread.action.FEED_SUCCESS");
    this.feedFailedFilter.addAction("com.iflytek.ggread.action.FEED_FAILD");
    this.addBookmarkFilter.addAction("com.alnedex.hmreader.ADD_BOOKMARK");
    this.deleteBookmarkFilter.addAction("com.alnedex.hmreader.DELETE_BOOKMARK");
    this.downloadMenuFilter.addAction("com.alnedex.hmreader.DOWNLOAD_MENU");
    this.downloadNext50Filter.addAction("com.alnedex.hmreader.DOWNLOAD_NEXT_50");
    this.downloadRestFilter.addAction("com.alnedex.hmreader.DOWNLOAD_REST");
    this.changeFontFilter.addAction("com.alnedex.hmreader.CHANGE_FONT");
    this.prevChapterFilter.addAction("com.alnedex.hmreader.PREV_CHAPTER");
    this.nextChapterFilter.addAction("com.alnedex.hmreader.NEXT_CHAPTER");
    this.textCatalogFilter.addAction("com.alnedex.hmreader.TEXT_CATALOG");
    // Set here but used only by the battery registration in onResume.
    this.batteryFilter.addAction("android.intent.action.BATTERY_CHANGED");
    this.listenBookFilter.addAction("com.alnedex.hmreader.LISTEN_BOOK");
    this.audioChapterFilter.addAction("com.alnedex.hmreader.AUDIO_PREVIOUS_CHAPTER");
    this.audioChapterFilter.addAction("com.alnedex.hmreader.AUDIO_NEXT_CHAPTER");
    this.ttsChapterFilter.addAction("com.alnedex.hmreader.TTS_NEXT_CHAPTER");
    this.ttsChapterFilter.addAction("com.alnedex.hmreader.TTS_PREVIOUS_CHAPTER");
    this.listenNoNextFilter.addAction("com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_NEXT_TEXT_CHAPTER");
    this.listenNoNextFilter.addAction("com.iflytek.ggread.action.ACTION_LISTEN_BOOK_NO_NEXT_AUDIO_CHAPTER");

    this.playerPreparingFilter.addAction("com.alnedex.hmreader.PLAYER_PREPARING");
    this.playerStartFilter.addAction("com.alnedex.hmreader.PLAYER_START");
    this.playerPauseFilter.addAction("com.alnedex.hmreader.PLAYER_PAUSE");
    // PLAYER_PAUSE and PLAYER_COMPLETE share one receiver, so a finished track takes the same path
    // as a pause unless the receiver checks the action.
    this.playerPauseFilter.addAction("com.alnedex.hmreader.PLAYER_COMPLETE");
    this.stopChangeProgressFilter.addAction("com.alnedex.hmreader.STOP_CHANGE_PROGRESS");
    this.stopFilter.addAction("com.alnedex.hmreader.STOP");
    this.progressChangedFilter.addAction("com.alnedex.hmreader.PLAYER_PROGRESS_CHANGED");
    this.playerPreparedFilter.addAction("com.alnedex.hmreader.PLAYER_PREPARED");
    this.downloadCompleteFilter.addAction("com.alnedex.hmreader.ACTION_DOWNLOAD_COMPLETE");
    this.audioToTtFilter.addAction("com.alnedex.hmreader.AUDIO_TO_TT");

    // LocalBroadcastManager delivers only intents sent through it within this process, so these
    // receivers react only to in-app broadcasts. Each registration here has a matching
    // unregistration in onDestroy. A new receiver needs a filter, an addAction, a registration and
    // an unregistration.
    LocalBroadcastManager.getInstance(this).registerReceiver(this.changeAnchorReceiver, this.changeAnchorFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.timePlayerReceiver, this.timePlayerFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.timerEndReceiver, this.timerEndFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.fontReceiver, this.fontFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.themeReceiver, this.themeFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.flipModeReceiver, this.flipModeFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.moreMenuReceiver, this.moreMenuFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.feedSuccessReceiver, this.feedSuccessFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.feedFailedReceiver, this.feedFailedFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.addBookmarkReceiver, this.addBookmarkFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.deleteBookmarkReceiver, this.deleteBookmarkFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.downloadMenuReceiver, this.downloadMenuFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.downloadNext50Receiver, this.downloadNext50Filter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.downloadRestReceiver, this.downloadRestFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.changeFontReceiver, this.changeFontFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.prevChapterReceiver, this.prevChapterFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.nextChapterReceiver, this.nextChapterFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.textCatalogReceiver, this.textCatalogFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.listenBookReceiver, this.listenBookFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.audioChapterReceiver, this.audioChapterFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.ttsChapterReceiver, this.ttsChapterFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.listenNoNextReceiver, this.listenNoNextFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.playerPreparingReceiver, this.playerPreparingFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.playerStartReceiver, this.playerStartFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.playerPauseReceiver, this.playerPauseFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.stopChangeProgressReceiver, this.stopChangeProgressFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.stopReceiver, this.stopFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.progressChangedReceiver, this.progressChangedFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.playerPreparedReceiver, this.playerPreparedFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.downloadCompleteReceiver, this.downloadCompleteFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.audioToTtReceiver, this.audioToTtFilter);
  }

  /**
   * Copies book, chapterId, isListen, from and audioChapter from the current intent's extras. Each
   * key is checked on its own, so an absent key leaves that field unchanged, and with no extras
   * none of them change.
   */
  private void refreshTitle() {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null) {
      if (localBundle.containsKey("book")) {
        this.book = ((Book)localBundle.getParcelable("book"));
      }
      if (localBundle.containsKey("chapterId")) {
        this.chapterId = localBundle.getInt("chapterId");
      }
      if (localBundle.containsKey("isListen")) {
        this.listenMode = localBundle.getBoolean("isListen");
      }
      if (localBundle.containsKey("from")) {
        this.fromSource = localBundle.getString("from");
      }
      if (localBundle.containsKey("audioChapter")) {
        this.audioChapter = ((AudioChapter)localBundle.getParcelable("audioChapter"));
      }
    }
    // Called unconditionally at the end, so book information is loaded from whatever fields are
    // set, both during onCreate and after setIntent.
    loadBookInfo();
  }

  /**
   * Every lookup can return null when the layout lacks the id. Only guideTopImage gets a listener
   * here, behind a null check; the other fields are left for initReader and later calls to use.
   */
  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    this.chapterNameView = ((TextView)paramViewFinder.findViewById(R.id.chapter_name));
    this.progressView = ((TextView)paramViewFinder.findViewById(R.id.bottomText));
    this.timeView = ((TextView)paramViewFinder.findViewById(R.id.timeText));
    this.batteryView = ((BatteryView)paramViewFinder.findViewById(R.id.batteryView));
    this.downloadTipView = ((TextView)paramViewFinder.findViewById(R.id.download_progress));
    this.readMenu = ((ReadMenuView)paramViewFinder.findViewById(R.id.read_menu));
    this.menuContainer = ((ViewGroup)paramViewFinder.findViewById(R.id.root));
    this.bookmarkIcon = ((ImageView)paramViewFinder.findViewById(R.id.bookmarkImgView));
    this.topContainer = ((ViewGroup)paramViewFinder.findViewById(R.id.contentView));
    this.bookView = ((BookView)paramViewFinder.findViewById(R.id.book_view));
    this.audioView = ((BasePlayerView)paramViewFinder.findViewById(R.id.book_player_controller));
    this.guideTopImage = ((ImageView)paramViewFinder.findViewById(R.id.first_read));
    this.guideBottomImage = ((ImageView)paramViewFinder.findViewById(R.id.first_read_layer));
    this.overlayLayout = ((FrameLayout)paramViewFinder.findViewById(R.id.fragment));
    this.loadingView = paramViewFinder.findViewById(R.id.book_read_view);
    this.bottomBar = ((ViewGroup)paramViewFinder.findViewById(R.id.recommend_listen_book_fragment));
    this.toolbarButton = ((Button)paramViewFinder.findViewById(R.id.btn_i_know));
    this.toolbarView = paramViewFinder.findViewById(R.id.progressBarLayout);
    if (this.guideTopImage != null) {
      this.guideTopImage.setOnClickListener(new MenuClickListener(this));
    }
    // Called last so initReader finds every view field assigned; it runs again each time a
    // setContentView overload fires.
    initReader();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // replaceNotifier swaps in this.injector and returns the previous notifier. That notifier is
    // restored right after super.onCreate, so only registrations made in between attach to this
    // activity.
    OnViewChangedNotifier localActivityInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
    initReceivers(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localActivityInjector);
    // Setting the layout after the restore still notifies this.injector through the override,
    // which drives onViewChanged and initReader.
    setContentView(R.layout.activity_book_read);
  }

  @Override
  public void onDestroy() {
    // Unregisters the same receiver instances registered in initReceivers, before super.onDestroy
    // runs. The battery receiver is not handled here, since onPause already removed it.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.changeAnchorReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.timePlayerReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.timerEndReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.fontReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.themeReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.flipModeReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.moreMenuReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.feedSuccessReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.feedFailedReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.addBookmarkReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.deleteBookmarkReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.downloadMenuReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.downloadNext50Receiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.downloadRestReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.changeFontReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.prevChapterReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.nextChapterReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.textCatalogReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.listenBookReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.audioChapterReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.ttsChapterReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.listenNoNextReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.playerPreparingReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.playerStartReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.playerPauseReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.stopChangeProgressReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.stopReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.progressChangedReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.playerPreparedReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.downloadCompleteReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.audioToTtReceiver);
    super.onDestroy();
  }

  @Override
  public void onPause() {
    // Paired with onResume, so the battery receiver exists only while the activity is in the
    // foreground; it is removed before super.onPause runs.
    unregisterReceiver(this.batteryReceiver);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest battery state to
    // the receiver at once, and updates keep arriving until onPause. Registration happens after
    // super.onResume.
    registerReceiver(this.batteryReceiver, this.batteryFilter);
  }

  @Override
  public void setContentView(int paramInt)
  {
    // Each overload notifies after the view is set, so onViewChanged reruns for any content
    // change.
    super.setContentView(paramInt);
    this.injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.injector.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent paramIntent)
  {
    // Replacing the intent re-reads its extras and calls loadBookInfo again; keys missing from the
    // new intent keep their old values.
    super.setIntent(paramIntent);
    refreshTitle();
  }
}
