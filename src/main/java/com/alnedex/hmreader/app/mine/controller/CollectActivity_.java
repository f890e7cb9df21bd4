/*
 * Wires CollectView to the collect layout and keeps it in step with article-list changes. init_
 * registers this activity with its private view-change notifier and registers a local broadcast
 * receiver for the refresh action, both before the base onCreate. The layout is set afterwards,
 * and the notification reaches onViewChanged, which assigns listView and calls initPresenter.
 * onDestroy unregisters the receiver, so it lives exactly as long as the activity.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the collected-articles list to CollectView, redraws it when the article list changes, then
 * runs initPresenter.
 */
public final class CollectActivity_ extends CollectView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the one refresh action, the same one that BrowseHistoryActivity_ listens for, so a
     * single broadcast updates both screens.
     */
    private final IntentFilter changeFilter = new IntentFilter();
    private final BroadcastReceiver changeReceiver = new CollectReceiver(this);

    private void init_(Bundle savedInstanceState) {
        // Registration lands on onViewChangedNotifier_ only because onCreate has made it the
        // current notifier before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        changeFilter.addAction("com.iflytek.ggread.action_REFRESH_ARTICLE_LIST");
        LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver, changeFilter);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = ((ListView) hasViews.findViewById(R.id.collectList));
        // Called only after the list field is set, and again whenever a setContentView overload
        // rebuilds the views.
        initPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_collect);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in init_; without it the shared LocalBroadcastManager would
        // keep this receiver and activity after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
