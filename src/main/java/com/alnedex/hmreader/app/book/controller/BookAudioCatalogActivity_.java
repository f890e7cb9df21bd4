/*
 * Sets up the audio catalog screen for one book: it reads the book extra, looks up the cover image
 * and the list, and attaches an item-click listener to the list. onCreate registers this activity
 * with its own notifier before super.onCreate and restores the previous notifier afterwards. The
 * final setContentView fires onViewChanged, which ends with onPrepare.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 书籍听书目录
 */
public final class BookAudioCatalogActivity_ extends BaseCatalogActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private void initInjection(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadBookArgument();
  }

  /**
   * Sets book only when the key is present; otherwise the field keeps its earlier value, including
   * after setIntent.
   */
  private void loadBookArgument() {
    Bundle localBundle = getIntent().getExtras();
    if ((localBundle != null) && (localBundle.containsKey("book")))
      this.book = ((Book)localBundle.getParcelable("book"));
  }

  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    this.coverImage = ((SimpleDraweeView)paramViewFinder.findViewById(R.id.background));
    this.listView = ((ListView)paramViewFinder.findViewById(16908298));
    // The list lookup returns null when the layout has no matching view, so the click listener is
    // guarded.
    if (this.listView != null) {
      this.listView.setOnItemClickListener(new CatalogItemClickListener(this));
    }
    onPrepare();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // The displaced notifier is restored right after super.onCreate, so the listener registration
    // in initInjection goes only to this.injector.
    OnViewChangedNotifier localActivityInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
    initInjection(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localActivityInjector);
    setContentView(R.layout.activity_book_audio_catalog);
  }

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
    loadBookArgument();
  }
}
