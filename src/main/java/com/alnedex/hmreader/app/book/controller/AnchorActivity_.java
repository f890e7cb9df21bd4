/*
 * Prepares the anchor screen: it reads the book and article extras, tracks system volume
 * broadcasts, and binds the volume and speed seek bars and the back button. onCreate makes this
 * activity's notifier current, registers with it, reads the extras and registers the receiver
 * before super.onCreate runs. It then restores the previous notifier and sets the layout. Setting
 * the content fires onViewChanged, which binds the views and ends with onPrepare. The volume
 * receiver stays registered from onCreate until onDestroy.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnchorActivity_ extends AnchorController
  implements HasViews, OnViewChangedListener
{
  private final IntentFilter volumeFilter = new IntentFilter();
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  private final BroadcastReceiver volumeReceiver = new AnchorReceiver(this);

  private void initAudioReceiver(Bundle paramBundle)
  {
    // Attaches onViewChanged to this activity's notifier, which onCreate has just made current;
    // the paramBundle argument is not read.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.audioManager = ((AudioManager)getApplicationContext().getSystemService("audio"));
    this.volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
    loadIntentExtras();
    // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
    // registered throws IllegalArgumentException.
    registerReceiver(this.volumeReceiver, this.volumeFilter);
  }

  /**
   * Each key is checked on its own, so a missing key, or no extras at all, leaves the earlier
   * field value in place.
   */
  private void loadIntentExtras() {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null) {
      if (localBundle.containsKey("book")) {
        this.book = ((Book)localBundle.getParcelable("book"));
      }
      if (localBundle.containsKey("article")) {
        this.article = ((Article)localBundle.getParcelable("article"));
      }
    }
  }

  /**
   * Lookups return null for ids the layout lacks, so listeners are attached only behind null
   * checks.
   */
  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    this.volumeBar = ((SeekBar)paramViewFinder.findViewById(R.id.volume_seekBar));
    this.speedBar = ((SeekBar)paramViewFinder.findViewById(R.id.speed_seekBar));
    this.coverView = ((SimpleDraweeView)paramViewFinder.findViewById(R.id.background));
    this.anchorContainer = ((LinearLayout)paramViewFinder.findViewById(R.id.anchor_layout));
    this.speedText = ((TextView)paramViewFinder.findViewById(R.id.speed_rate));
    View localView = paramViewFinder.findViewById(R.id.btn_back);
    if (localView != null) {
      localView.setOnClickListener(new AnchorBackClickListener(this));
    }
    if (this.volumeBar != null) {
      this.volumeBar.setOnSeekBarChangeListener(new AnchorProgressListener(this));
    }
    if (this.speedBar != null) {
      this.speedBar.setOnSeekBarChangeListener(new AnchorVolumeSeekListener(this));
    }
    onPrepare();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // replaceNotifier returns the notifier it displaces; that notifier is restored after
    // super.onCreate, so registrations made in between land only on this.injector.
    OnViewChangedNotifier localActivityInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
    initAudioReceiver(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localActivityInjector);
    setContentView(R.layout.activity_anchor);
  }

  @Override
  public void onDestroy()
  {
    unregisterReceiver(this.volumeReceiver);
    super.onDestroy();
  }

  /**
   * Each overload notifies after the view is installed, so onViewChanged and onPrepare run again
   * on every call.
   */
  @Override
  public void setContentView(int paramInt)
  {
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
    super.setIntent(paramIntent);
    loadIntentExtras();
  }
}
