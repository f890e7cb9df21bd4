/*
 * Wires RecordDetailActivity to the record-detail layout and fills its record field from the
 * launching intent. init_ registers with this activity's notifier and copies the extra before the
 * base onCreate. After the layout is set, onViewChanged calls refreshTitle. setIntent copies the
 * extra again, so a replaced intent changes record; refreshTitle is called only from
 * onViewChanged.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.hmreader.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the "record" extra into RecordDetailActivity before its onCreate adds the detail fragment,
 * then titles the screen with the record.
 */
public final class DownloadedActivity_ extends RecordDetailActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * A missing key leaves record unchanged.
     */
    private void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("record")) {
                // The value must be a Parcelable. A key that is present with a null value sets
                // record to null.
                this.record = extras.getParcelable("record");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the title is refreshed here, because this screen binds no view fields.
        refreshTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so record is already set when the base onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_record_detail);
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

    @Override
    public void setIntent(Intent newIntent) {
        // The new intent is stored first, because injectExtras_ reads getIntent() and must see it.
        super.setIntent(newIntent);
        injectExtras_();
    }
}
