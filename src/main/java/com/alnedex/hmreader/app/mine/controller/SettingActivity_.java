/*
 * Activity subclass that wires the settings screen. onCreate registers this activity with its own
 * view notifier and adds two local broadcast receivers, one for a login action and one for a
 * logout action. It then sets the layout, which fires onViewChanged to bind the rows, attach their
 * click listeners and call refresh. onDestroy removes both receivers before the base teardown.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the settings rows and their click handlers to SettingView, listens for login and logout,
 * then runs refresh.
 */
public final class SettingActivity_ extends SettingView implements HasViews, OnViewChangedListener {

    /**
     * Each setContentView overload below fires this notifier, so replacing the content binds the
     * rows again and runs refresh again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final IntentFilter loginFilter = new IntentFilter();
    /**
     * Each receiver pairs with its own filter; both are registered in init_ and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver loginReceiver = new SettingFirstReceiver(this);
    private final IntentFilter logoutFilter = new IntentFilter();
    private final BroadcastReceiver logoutReceiver = new SettingSecondReceiver(this);

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each filter matches a single action string.
        loginFilter.addAction("com.iflytek.ggread.action.LOGIN_SUCCESS");
        logoutFilter.addAction("com.iflytek.ggread.action.LOGOUT_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, loginFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, logoutFilter);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Rows and texts are looked up by id and may be null if the layout lacks that id; each
        // click listener is attached only to a non-null row.
        this.accountRow = ((RelativeLayout) hasViews.findViewById(R.id.layout_register));
        this.phoneText = ((TextView) hasViews.findViewById(R.id.registerTv));
        this.notificationRow = ((RelativeLayout) hasViews.findViewById(R.id.layout_notification));
        this.notificationText = ((TextView) hasViews.findViewById(R.id.notificationTv));
        this.cacheRow = ((RelativeLayout) hasViews.findViewById(R.id.layout_clear));
        this.cacheSizeText = ((TextView) hasViews.findViewById(R.id.clearTv));
        this.feedbackRow = ((RelativeLayout) hasViews.findViewById(R.id.layout_feedback));
        this.phoneRow = ((RelativeLayout) hasViews.findViewById(R.id.layout_about));
        this.updateBadge = ((TextView) hasViews.findViewById(R.id.about_tag));
        this.logoutRow = ((RelativeLayout) hasViews.findViewById(R.id.layout_change));
        if (this.accountRow != null) {
            this.accountRow.setOnClickListener(new LoginClickListener(this));
        }
        if (this.notificationRow != null) {
            this.notificationRow.setOnClickListener(new ShowDialogListener(this));
        }
        if (this.cacheRow != null) {
            this.cacheRow.setOnClickListener(new ClearCacheListener(this));
        }
        if (this.feedbackRow != null) {
            this.feedbackRow.setOnClickListener(new FeedbackListener(this));
        }
        if (this.phoneRow != null) {
            this.phoneRow.setOnClickListener(new UpdateListener(this));
        }
        if (this.logoutRow != null) {
            this.logoutRow.setOnClickListener(new LoginRedirectListener(this));
        }
        // refresh runs only after all the fields above are assigned, so it can read any of them.
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is saved and restored after super.onCreate, so the
        // registration in init_ goes to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged through the override.
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, matching the two registrations in init_.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // super runs first so the views exist when the notifier makes onViewChanged look them up.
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
