/*
 * Wires DownloadManagerView to the download-manager layout through the AndroidAnnotations
 * view-change notifier. onCreate registers this activity with its private notifier while that
 * notifier is current, restores the previous one, then sets the layout. Each setContentView
 * overload notifies, and onViewChanged finds the tab strip, pager and storage text before calling
 * setupTabs.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the tab strip, pager and storage line to DownloadManagerView, then runs setupTabs.
 */
public final class DownloadManagerActivity_ extends DownloadManagerView implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; init_ registers only this activity with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tabLayout = ((TabLayout) hasViews.findViewById(R.id.tabLayout));
        this.viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        this.storageText = ((TextView) hasViews.findViewById(R.id.sdcard_available_capacity));
        // Runs last, after all three fields are assigned, and again whenever another
        // setContentView call rebuilds the views.
        setupTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes the registration in init_ land on this instance's
        // notifier and not on whichever one was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_download_manager);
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
