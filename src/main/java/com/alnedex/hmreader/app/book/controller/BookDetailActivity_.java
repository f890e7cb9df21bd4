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
import com.alnedex.hmreader.common.widget.BookDetailScrollView;
import com.alnedex.hmreader.common.widget.ImageTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds bookId, the detail page's views and its click handlers onto BookDetailController, then
 * calls initView.
 */
public final class BookDetailActivity_ extends BookDetailController
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  /**
   * bookId changes only when the extras carry "bookId". getString yields null if that value is not
   * a String. With no extras, bookId keeps its previous value.
   */
  private void loadBookIdArgument()
  {
    Bundle localBundle = getIntent().getExtras();
    if ((localBundle != null) && (localBundle.containsKey("bookId")))
      this.bookId = localBundle.getString("bookId");
  }

  /**
   * Runs before super.onCreate, so bookId is available when the base class initialises.
   */
  private void initInjection(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadBookIdArgument();
  }

  /**
   * Any lookup may return null if the layout lacks that id. Each listener is attached only when
   * its view exists, and initView runs after all fields are set.
   */
  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    this.coverImage = ((SimpleDraweeView)paramViewFinder.findViewById(2131558615));
    this.audioIcon = ((ImageView)paramViewFinder.findViewById(2131558617));
    this.audioContainer = ((RelativeLayout)paramViewFinder.findViewById(2131558629));
    this.nameText = ((TextView)paramViewFinder.findViewById(2131558618));
    this.authorText = ((TextView)paramViewFinder.findViewById(2131558619));
    this.authorLabel = ((TextView)paramViewFinder.findViewById(2131558620));
    this.anchorLabel = ((TextView)paramViewFinder.findViewById(2131558623));
    this.categoryText = ((TextView)paramViewFinder.findViewById(2131558609));
    this.anchorText = ((TextView)paramViewFinder.findViewById(2131558622));
    this.thirdCategoryText = ((TextView)paramViewFinder.findViewById(2131558624));
    this.thirdCategoryContainer = ((TextView)paramViewFinder.findViewById(2131558621));
    this.wordsText = ((TextView)paramViewFinder.findViewById(2131558610));
    this.serialStatusText = ((TextView)paramViewFinder.findViewById(2131558625));
    this.extraText = ((TextView)paramViewFinder.findViewById(2131558649));
    this.stateText = ((TextView)paramViewFinder.findViewById(2131558650));
    this.addShelfButton = ((TextView)paramViewFinder.findViewById(2131558648));
    this.addShelfLayout = ((LinearLayout)paramViewFinder.findViewById(2131558647));
    this.descriptionText = ((TextView)paramViewFinder.findViewById(2131558616));
    this.expandButton = ((TextView)paramViewFinder.findViewById(2131558626));
    this.bannerImage = ((SimpleDraweeView)paramViewFinder.findViewById(2131558614));
    this.ratingText = ((TextView)paramViewFinder.findViewById(2131558641));
    this.wordCountText = ((TextView)paramViewFinder.findViewById(2131558595));
    this.updateStatusText = ((TextView)paramViewFinder.findViewById(2131558642));
    this.updateTimeText = ((TextView)paramViewFinder.findViewById(2131558643));
    this.audioStatusText = ((TextView)paramViewFinder.findViewById(2131558645));
    this.audioUpdateText = ((TextView)paramViewFinder.findViewById(2131558646));
    this.recommendContainer = ((LinearLayout)paramViewFinder.findViewById(2131558633));
    this.recommendChangeButton = ((ImageTextView)paramViewFinder.findViewById(2131558635));
    this.recommendTitle = ((TextView)paramViewFinder.findViewById(2131558631));
    this.copyrightName = ((TextView)paramViewFinder.findViewById(2131558637));
    this.copyrightTitle = ((TextView)paramViewFinder.findViewById(2131558639));
    this.copyrightLabel = ((TextView)paramViewFinder.findViewById(2131558636));
    this.copyrightContainer = ((TextView)paramViewFinder.findViewById(2131558638));
    this.scrollView = ((BookDetailScrollView)paramViewFinder.findViewById(2131558612));
    this.titleBar = ((RelativeLayout)paramViewFinder.findViewById(2131558482));
    this.contentView = paramViewFinder.findViewById(2131558613);
    this.recommendEmptyText = ((TextView)paramViewFinder.findViewById(2131558628));
    // These four views are needed only to attach click handlers, so they are kept as locals rather
    // than fields.
    View localView1 = paramViewFinder.findViewById(2131558556);
    View localView2 = paramViewFinder.findViewById(2131558557);
    View localView3 = paramViewFinder.findViewById(2131558555);
    View localView4 = paramViewFinder.findViewById(2131558640);
    // tagContainer and audioContainer now point at the same view. Code using either field acts on
    // one object.
    this.tagContainer = this.audioContainer;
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
      localView4.setOnClickListener(new ShareClickListener(this));
    }
    // This is the same view as tagContainer, so this click handler also applies to that field.
    if (this.audioContainer != null) {
      this.audioContainer.setOnClickListener(new CommentClickListener(this));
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
    // Runs on every setContentView, so initView must tolerate being called more than once.
    initView();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // This notifier is active only for init and super.onCreate. The previous one is restored
    // afterwards.
    OnViewChangedNotifier localActivityInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
    initInjection(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localActivityInjector);
    // Setting the layout fires onViewChanged through the override below.
    setContentView(2130968610);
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
   * A new intent re-reads bookId. The page is not rebuilt here.
   */
  @Override
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    loadBookIdArgument();
  }
}
