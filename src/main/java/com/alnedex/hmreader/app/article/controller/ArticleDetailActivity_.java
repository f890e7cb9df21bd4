/*
 * Prepares the article reader screen for ArticleReader. onCreate copies the article, articles and
 * articleId extras before the base onCreate, then setting the layout makes the notifier call
 * onViewChanged, which binds the favorite and play icons, attaches share, close, favorite and play
 * click listeners and finally calls onPrepare. No broadcast receivers are registered, so there is
 * no onDestroy override.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticleDetailActivity_ extends ArticleReader implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Only registers this activity with the current notifier and reads the extras; no receivers
     * are involved.
     */
    private void registerReceivers(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readIntentExtras();
    }

    /**
     * Each of the three keys is copied only when present, so an intent lacking a key leaves that
     * field unchanged; article and articles are parcelables, articleId is a string.
     */
    private void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("article")) {
                this.article = (Article) extras.getParcelable("article");
            }

            if (extras.containsKey("articles")) {
                this.articles = extras.getParcelableArrayList("articles");
            }

            if (extras.containsKey("articleId")) {
                this.articleId = extras.getString("articleId");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // The favorite icon is looked up under R.id.back_prev and the play icon under R.id.next;
        // the same fields serve as the click targets below.
        this.favoriteIcon = (ImageView) viewFinder.findViewById(R.id.back_prev);
        this.iconView = (ImageView) viewFinder.findViewById(R.id.next);
        View shareView = viewFinder.findViewById(R.id.share);
        View backView = viewFinder.findViewById(R.id.back);
        if (shareView != null) {
            shareView.setOnClickListener(new ShareDialogClickListener(this));
        }

        if (backView != null) {
            backView.setOnClickListener(new CloseClickListener(this));
        }

        if (this.favoriteIcon != null) {
            this.favoriteIcon.setOnClickListener(new FavoriteClickListener(this));
        }

        if (this.iconView != null) {
            this.iconView.setOnClickListener(new PlayClickListener(this));
        }

        // onPrepare runs only after all fields and listeners are set, and runs again on every
        // later setContentView.
        this.onPrepare();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this.injector current so the registration inside registerReceivers lands on it,
        // then restores the previous notifier after super.onCreate.
        OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
        this.registerReceivers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(injector);
        this.setContentView(R.layout.activity_article_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams param) {
        super.setContentView(view, param);
        this.injector.notifyViewChanged(this);
    }

    /**
     * Re-reads extras from the new intent without calling onPrepare again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.readIntentExtras();
    }
}
