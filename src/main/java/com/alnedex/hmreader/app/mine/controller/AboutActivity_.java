/*
 * Wires AboutActivityBase to the about layout through the AndroidAnnotations view-change notifier.
 * onCreate registers this activity with its own notifier and reads the update extra before the
 * base onCreate runs. Once setContentView installs the layout, onViewChanged looks up the version
 * text and flag, attaches the check-update and contact listeners, and calls initViews. Every
 * setContentView overload sends the notification, so a later layout change repeats the whole
 * binding.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the optional "updateMsg" extra, binds the about layout to AboutActivityBase, then runs
 * initViews.
 */
public final class AboutActivity_ extends AboutActivityBase implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance. It holds only this activity as listener, because registration
     * happens while it is swapped in as the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle extras = getIntent().getExtras();
        // Assigned only when the key is present, so a launch through the one-argument start leaves
        // updateMsg null.
        if (extras != null && extras.containsKey("updateMsg")) {
            this.updateMsg = extras.getParcelable("updateMsg");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.versionView = ((TextView) hasViews.findViewById(R.id.appVersion));
        this.updateFlag = hasViews.findViewById(R.id.update_flag);
        View checkUpdateView = hasViews.findViewById(R.id.check_update_view);
        // A layout without this row gets no listener instead of failing with a
        // NullPointerException.
        if (checkUpdateView != null) {
            checkUpdateView.setOnClickListener(new AboutClickListener(this));
        }
        View contactView = hasViews.findViewById(R.id.layout_contact);
        if (contactView != null) {
            contactView.setOnClickListener(new AboutContactClickListener(this));
        }
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped only around registration and the base onCreate,
        // and the previous one is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_about);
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
