/*
 * Prepares the author detail screen for ArticleAuthorActivity. onCreate reads the authorId extra
 * and registers two local broadcast receivers before the base onCreate runs. Setting the layout
 * makes the notifier call onViewChanged, which binds the header, tab and pager views, wires the
 * toolbar buttons and then starts loadAuthorData. Both receivers stay registered until onDestroy
 * removes them.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.ArticleViewPager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticleAuthorDetailActivity_ extends ArticleAuthorActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity; every setContentView overload fires it, so onViewChanged
     * rebinds the views against the new content.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final IntentFilter articleCountFilter = new IntentFilter();
    private final BroadcastReceiver articleCountReceiver = new ArticleCountReceiver(this);
    private final IntentFilter bookCountFilter = new IntentFilter();
    private final BroadcastReceiver bookCountReceiver = new BookCountReceiver(this);

    /**
     * Runs while this.injector is the current notifier (see onCreate), so the first line attaches
     * this activity to this.injector rather than to the notifier that was current before.
     */
    private void registerReceivers(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readIntentExtras();
        this.articleCountFilter.addAction("com.iflytek.ggread.action_AUTHOR_ARTICLE_NUM_CALLBACK");
        this.bookCountFilter.addAction("com.iflytek.ggread.action_AUTHOR_BOOK_NUM_CALLBACK");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.articleCountReceiver, this.articleCountFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.bookCountReceiver, this.bookCountFilter);
    }

    /**
     * authorId is overwritten only when the key is present; with no extras or no authorId key the
     * field keeps its previous value.
     */
    private void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("authorId")) {
                this.authorId = extras.getString("authorId");
            }
        }
    }

    /**
     * Views absent from the layout come back null; the typed fields store them as they are, and
     * click listeners are attached only to views that were found.
     */
    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.tabLayout = (TabLayout) viewFinder.findViewById(R.id.tabLayout);
        this.viewPager = (ArticleViewPager) viewFinder.findViewById(R.id.viewPager);
        this.headerLayout = (RelativeLayout) viewFinder.findViewById(R.id.header_layout);
        this.avatarView = (SimpleDraweeView) viewFinder.findViewById(R.id.head_icon);
        this.nameView = (TextView) viewFinder.findViewById(R.id.head_nickname);
        this.pviewsView = (TextView) viewFinder.findViewById(R.id.head_vip_time);
        this.summaryView = (TextView) viewFinder.findViewById(R.id.head_summary);
        this.titleView = (TextView) viewFinder.findViewById(R.id.toolbar_title);
        this.appBarLayout = (AppBarLayout) viewFinder.findViewById(R.id.appBarLayout);
        this.backgroundView = (SimpleDraweeView) viewFinder.findViewById(R.id.backgroundImg);
        View backView = viewFinder.findViewById(R.id.back);
        View nextView = viewFinder.findViewById(R.id.back_prev);
        View moreView = viewFinder.findViewById(R.id.more);
        if (backView != null) {
            backView.setOnClickListener(new ToolbarBackClickListener(this));
        }

        if (nextView != null) {
            nextView.setOnClickListener(new ToolbarNextClickListener(this));
        }

        if (moreView != null) {
            moreView.setOnClickListener(new ToolbarMoreClickListener(this));
        }

        // Called last so loadAuthorData sees every view field already bound; each later
        // setContentView call reaches here again and starts another load.
        this.loadAuthorData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, which is kept in a local and put back
        // after super.onCreate, so this.injector is current only for the registration and the base
        // onCreate.
        OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);
        // Extras are read here so authorId is already set when the base onCreate runs.
        this.registerReceivers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(injector);
        // Setting the layout triggers onViewChanged through the setContentView override below.
        this.setContentView(R.layout.activity_article_author_detail);
    }

    @Override
    public void onDestroy() {
        // Removes both receivers registered in onCreate before the base teardown, so no count
        // broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.articleCountReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.bookCountReceiver);
        super.onDestroy();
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
     * A replacement intent only refreshes authorId; author data is not reloaded here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.readIntentExtras();
    }
}
