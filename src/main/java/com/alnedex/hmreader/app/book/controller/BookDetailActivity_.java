package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.BookDetailScrollView;
import com.alnedex.hmreader.common.widget.ImageTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookDetailActivity_ extends BookDetailController
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  /**
   * Reads bookId as a string; with no extras or no key the field keeps its prior value, so a
   * replacement intent that lacks bookId does not clear it.
   */
  private void loadBookIdArgument()
  {
    Bundle localBundle = getIntent().getExtras();
    if ((localBundle != null) && (localBundle.containsKey("bookId")))
      this.bookId = localBundle.getString("bookId");
  }

  private void initInjection(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadBookIdArgument();
  }

  /**
   * Any lookup yields null when the current layout has no view with that id; the field then stays
   * null and no listener is attached for it.
   */
  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    this.coverImage = ((SimpleDraweeView)paramViewFinder.findViewById(R.id.book_cover_iv));
    this.audioIcon = ((ImageView)paramViewFinder.findViewById(R.id.isAudio));
    this.audioContainer = ((RelativeLayout)paramViewFinder.findViewById(R.id.audio_chapter_layout));
    this.nameText = ((TextView)paramViewFinder.findViewById(R.id.book_name));
    this.authorText = ((TextView)paramViewFinder.findViewById(R.id.book_author));
    this.authorLabel = ((TextView)paramViewFinder.findViewById(R.id.bookAuthorTag));
    this.anchorLabel = ((TextView)paramViewFinder.findViewById(R.id.bookAnchorTag));
    this.categoryText = ((TextView)paramViewFinder.findViewById(R.id.book_type));
    this.anchorText = ((TextView)paramViewFinder.findViewById(R.id.book_anchor));
    this.thirdCategoryText = ((TextView)paramViewFinder.findViewById(R.id.three_type));
    this.thirdCategoryContainer = ((TextView)paramViewFinder.findViewById(R.id.shu));
    this.wordsText = ((TextView)paramViewFinder.findViewById(R.id.book_words));
    this.serialStatusText = ((TextView)paramViewFinder.findViewById(R.id.book_status));
    this.extraText = ((TextView)paramViewFinder.findViewById(R.id.readBook));
    this.stateText = ((TextView)paramViewFinder.findViewById(R.id.listenBook));
    this.addShelfButton = ((TextView)paramViewFinder.findViewById(R.id.add_shelf));
    this.addShelfLayout = ((LinearLayout)paramViewFinder.findViewById(R.id.add_shelf_layout));
    this.descriptionText = ((TextView)paramViewFinder.findViewById(R.id.book_description));
    this.expandButton = ((TextView)paramViewFinder.findViewById(R.id.open_des));
    this.bannerImage = ((SimpleDraweeView)paramViewFinder.findViewById(R.id.cover_bg));
    this.ratingText = ((TextView)paramViewFinder.findViewById(R.id.book_catalog));
    this.wordCountText = ((TextView)paramViewFinder.findViewById(R.id.audio_catalog));
    this.updateStatusText = ((TextView)paramViewFinder.findViewById(R.id.text_chapter_status));
    this.updateTimeText = ((TextView)paramViewFinder.findViewById(R.id.text_update_time));
    this.audioStatusText = ((TextView)paramViewFinder.findViewById(R.id.audio_chapter_status));
    this.audioUpdateText = ((TextView)paramViewFinder.findViewById(R.id.audio_update_time));
    this.recommendContainer = ((LinearLayout)paramViewFinder.findViewById(R.id.guess_layout));
    this.recommendChangeButton = ((ImageTextView)paramViewFinder.findViewById(R.id.next_group));
    this.recommendTitle = ((TextView)paramViewFinder.findViewById(R.id.guess));
    this.copyrightName = ((TextView)paramViewFinder.findViewById(R.id.copyright_title));
    this.copyrightTitle = ((TextView)paramViewFinder.findViewById(R.id.copyright));
    this.copyrightLabel = ((TextView)paramViewFinder.findViewById(R.id.copyright_lin));
    this.copyrightContainer = ((TextView)paramViewFinder.findViewById(R.id.copyright_top_lins));
    this.scrollView = ((BookDetailScrollView)paramViewFinder.findViewById(R.id.scrollview));
    this.titleBar = ((RelativeLayout)paramViewFinder.findViewById(R.id.title));
    this.contentView = paramViewFinder.findViewById(R.id.bottom_bar);
    this.recommendEmptyText = ((TextView)paramViewFinder.findViewById(R.id.guess_and_label));
    // These four views live only in locals: they receive listeners here and no field refers to
    // them.
    View localView1 = paramViewFinder.findViewById(R.id.btn_share);
    View localView2 = paramViewFinder.findViewById(R.id.btn_back);
    View localView3 = paramViewFinder.findViewById(R.id.btn_quick);
    View localView4 = paramViewFinder.findViewById(R.id.text_chapter_layout);
    // tagContainer and audioContainer now refer to the same layout, so code acting on either one
    // affects the view that also gets the audio catalog listener below.
    this.tagContainer = this.audioContainer;
    // Every listener is given this activity so its callback can act on the controller; a null view
    // is skipped rather than failing, so a layout without some of these ids still binds the rest.
    if (this.extraText != null) {
      this.extraText.setOnClickListener(new PlayClickListener(this));
    }
    if (localView1 != null) {
      localView1.setOnClickListener(new CommentDialogClickListener(this));
    }
    if (localView2 != null) {
      localView2.setOnClickListener(new CloseClickListener(this));
    }
    if (this.stateText != null) {
      this.stateText.setOnClickListener(new DownloadClickListener(this));
    }
    if (localView3 != null) {
      localView3.setOnClickListener(new ReadClickListener(this));
    }
    if (this.addShelfLayout != null) {
      this.addShelfLayout.setOnClickListener(new AddShelfClickListener(this));
    }
    if (localView4 != null) {
      localView4.setOnClickListener(new TextCatalogClickListener(this));
    }
    if (this.audioContainer != null) {
      this.audioContainer.setOnClickListener(new AudioCatalogClickListener(this));
    }
    if (this.recommendChangeButton != null) {
      this.recommendChangeButton.setOnClickListener(new NextRecommendClickListener(this));
    }
    if (this.authorText != null) {
      this.authorText.setOnClickListener(new AuthorClickListener(this));
    }
    if (this.anchorText != null) {
      this.anchorText.setOnClickListener(new AnchorSearchClickListener(this));
    }
    if (this.categoryText != null) {
      this.categoryText.setOnClickListener(new SecondCategoryClickListener(this));
    }
    if (this.thirdCategoryText != null) {
      this.thirdCategoryText.setOnClickListener(new TagClickListener(this));
    }
    if (this.expandButton != null) {
      this.expandButton.setOnClickListener(new MoreClickListener(this));
    }
    // Runs after all lookups and bindings, so initView can read every field; it runs again
    // whenever a setContentView overload fires.
    initView();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // replaceNotifier returns the notifier it replaced; restoring that notifier after
    // super.onCreate keeps later registrations elsewhere from reaching this.injector.
    OnViewChangedNotifier localActivityInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
    initInjection(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localActivityInjector);
    // Called after the restore, yet it still notifies this.injector through the override below,
    // which triggers onViewChanged.
    setContentView(R.layout.activity_book_detail);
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

  /**
   * Replacing the intent re-reads bookId, so the field tracks the newest intent whenever that
   * intent carries the key.
   */
  @Override
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    loadBookIdArgument();
  }
}
